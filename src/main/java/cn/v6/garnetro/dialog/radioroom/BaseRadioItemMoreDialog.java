/*
 * Abstract base for a bottom-anchored dialog about one mic-list entry, holding that entry, the
 * room business interface and the host activity, and showing the entry's avatar and alias in a
 * header. In onCreate the subclass first supplies its content view, then the window is pinned to
 * the bottom at full width with a height chosen from isSelectSecond, the room's template type,
 * blind-date mode and the overridable isCompre check. That sizing also sets isHasSecond, which
 * subclasses read afterwards. setRadioMICContentBean swaps the entry and rebinds the header
 * through initHeadView and setContent.
 */
package cn.v6.garnetro.dialog.radioroom;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

public abstract class BaseRadioItemMoreDialog extends AutoDismissDialog {
    protected RadioActivityBusiness roomActivityBusinessable;
    protected V6ImageView ivItemMoreHead;
    protected TextView tvItmeMoreName;
    protected RadioMICListBean.RadioMICContentBean radioMICContentBean;
    /**
     * When true, the dialog lists second-level options; it is read during onCreate sizing, so it
     * must be set before show().
     */
    protected boolean isSelectSecond;
    /**
     * Only setDialogLayout sets this, so it stays false until onCreate has run, and stays false if
     * the window is null.
     */
    protected boolean isHasSecond;
    protected Activity mActivity;

    protected BaseRadioItemMoreDialog(@NonNull Activity mActivity, RadioActivityBusiness roomActivityBusinessable,
                                      RadioMICListBean.RadioMICContentBean radioMICContentBean) {
        super(mActivity, R.style.Transparent_OutClose_NoTitle);
        this.mActivity = mActivity;
        this.roomActivityBusinessable = roomActivityBusinessable;
        this.radioMICContentBean = radioMICContentBean;
    }

    /**
     * Worked example: template "3", not blind date, isCompre false gives 150dp and isHasSecond
     * true; the same with isCompre true gives 200dp.
     */
    private void setDialogLayout() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (isSelectSecond) {
            params.height = DensityUtil.dip2px(200);
        } else {
            // Outside second-level mode this dereferences roomActivityBusinessable and its room
            // info, so both must be non-null here.
            if ("3".equals(roomActivityBusinessable.getWrapRoomInfo().getTplType()) && !roomActivityBusinessable.isBlindDateType()) {
                params.height = DensityUtil.dip2px(150);
                isHasSecond = true;
                if (isCompre()) {
                    params.height = DensityUtil.dip2px(200);
                }
            } else if ("4".equals(roomActivityBusinessable.getWrapRoomInfo().getTplType())) {
                if (isCompre() && !UserInfoUtils.getLoginUID().equals(radioMICContentBean.getUid())) {
                    params.height = DensityUtil.dip2px(200);
                } else {
                    params.height = DensityUtil.dip2px(200);
                }
            } else {
                // Any other template gets 150dp and leaves isHasSecond false.
                params.height = DensityUtil.dip2px(150);
            }
        }
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        window.setAttributes(params);
    }

    public RadioMICListBean.RadioMICContentBean getRadioMICContentBean() {
        return radioMICContentBean;
    }

    /**
     * Must run before setHeadContent, which writes into these two views.
     */
    protected void initHeadView() {
        ivItemMoreHead = (V6ImageView) findViewById(R.id.iv_item_more_head);
        tvItmeMoreName = (TextView) findViewById(R.id.tv_item_more_name);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before sizing, and the subclass's own onCreate body runs after
        // this returns, so isHasSecond is already decided there.
        setSubContentView();
        setDialogLayout();
    }

    public abstract void setSubContentView();

    /**
     * Hook that subclasses extend to refresh more than the header when the entry changes.
     */
    protected void setContent() {
        setHeadContent();
    }

    protected void setHeadContent() {
        // A null entry leaves the header as it was.
        if (radioMICContentBean != null) {
            ivItemMoreHead.setImageURI(radioMICContentBean.getPicuser());
            tvItmeMoreName.setText(radioMICContentBean.getAlias());
        }
    }

    /**
     * Intended for use after onCreate, because subclasses' setContent may touch views or adapters
     * built there.
     */
    public void setRadioMICContentBean(RadioMICListBean.RadioMICContentBean radioMICContentBean) {
        this.radioMICContentBean = radioMICContentBean;
        initHeadView();
        setContent();
    }

    /**
     * Default is false; overriding it can enlarge the dialog to 200dp on template "3".
     */
    public boolean isCompre() {
        return false;
    }
}
