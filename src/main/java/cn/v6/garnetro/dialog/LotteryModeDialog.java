/*
 * Lets the user pick one of two lottery modes, or open a list page, from a dialog built on
 * BaseDialog. Choosing iv_normal or iv_feature reports mode 0 or 1 to the listener and closes the
 * dialog. The list link opens an event page whose URL is a fixed prefix plus the caller's
 * parameter, and it leaves the dialog open. showDialog applies the window layout again on each
 * show, so the current room orientation decides between a right-side panel and a bottom sheet.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.v6.room.util.RoomTypeUitl;

public class LotteryModeDialog extends BaseDialog implements View.OnClickListener {

    private String listNameParam;
    private OnClickLotteryModeDialogListener listener;

    public LotteryModeDialog(Activity activity, OnClickLotteryModeDialogListener listener, String lotteryNameUrl) {
        super(activity);
        this.listener = listener;
        this.listNameParam = lotteryNameUrl;
        findViewById(R.id.tv_list_name).setOnClickListener(this);
        findViewById(R.id.iv_normal).setOnClickListener(this);
        findViewById(R.id.iv_feature).setOnClickListener(this);
    }

    private void selectMode(int lotteryModeNormal) {
        // Without a listener the choice is ignored and the dialog stays open.
        if (listener == null) {
            return;
        }
        listener.onSelectLotteryMode(lotteryModeNormal);
        if (isShowing()){
            dismiss();
        }
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_lottery_mode, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_list_name) {
            IntentUtils.gotoEventWithTitle(mActivity, UrlStrs.LOTTERY_LIST_NAME_URL + listNameParam, "中奖名单");
        } else if (id == R.id.iv_normal) {
            selectMode(0);
        } else if (id == R.id.iv_feature) {
            selectMode(1);
        }
    }

    public interface OnClickLotteryModeDialogListener {
        void onSelectLotteryMode(int lotteryMode);
    }

    @Override
    public void setLayout(int roomType) {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Landscape full screen gets the fullscreen flag and a right-aligned 250-dp panel at full
        // height. Otherwise the not-fullscreen flag is forced, and the sheet spans the width at
        // the bottom with its height taken from a dimension resource.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.gravity = Gravity.RIGHT;
            params.width = DensityUtil.dip2px(250);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.getResourcesDimension(R.dimen.pk_mode_dialog_height);
        }
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    public  void showDialog(){
        // Returns early when the dialog is already visible, so repeated calls neither redo the
        // layout nor show it again.
        if (isShowing()){
            return;
        }
        setLayout(RoomTypeUitl.getRoomType());
        show();
    }
}
