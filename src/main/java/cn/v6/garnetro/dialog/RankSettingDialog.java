/*
 * Room-owner dialog for two ranking settings. A switch that shows or hides contribution values is
 * sent to the chat socket at once. A three-way period choice (7 days, 7 to 30 days, all) is sent
 * only when OK is pressed. The constructor finds the views, loads the check drawables and the
 * switch's starting state, then attaches listeners, so setting the initial switch state does not
 * trigger a send. Each show() reloads the period choice from the room's current settings, and the
 * socket's permission callbacks report the server's answers as a small dialog or a toast.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.RankSettingPermissionListener;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;
import cn.v6.garnetro.widgets.phone.RankThisPop;

import com.v6.room.bean.RoomParamInfoBean;

public class RankSettingDialog extends AutoDismissDialog implements View.OnClickListener {
    private Context context;
    private ImageView closeButton;
    private SwitchButton rankSwitch;
    private TextView sevenDaysView;
    private TextView sevenThirtyDaysView;
    private TextView allView;
    private TextView okView;
    private TextView thisView;
    private RankThisPop rankPop;
    /**
     * Period code sent on OK: "0", "1" or "2"; empty means nothing is chosen, and OK then only
     * shows a prompt.
     */
    private String selectedType = "";
    private RoomParamInfoBean roomParamInfo;
    private RoomActivityBusinessable businessable;
    private DialogUtils dialogUtils;
    private Dialog dialog;
    /**
     * Bounds are set when these are loaded, because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    public RankSettingDialog(@NonNull Context context, RoomActivityBusinessable businessable) {
        super(context, R.style.OutClose_NoTitle_Dialog);
        setContentView(R.layout.dialog_rank_setting);
        this.context = context;
        this.businessable = businessable;
        initView();
        // The switch's initial state is set here, before initListener adds the change listener, so
        // opening the dialog does not echo the current value back to the server.
        initData();
        initListener();
    }

    private void initData() {
        checkedDrawable = context.getResources().getDrawable(R.drawable.black_check);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        uncheckedDrawable = context.getResources().getDrawable(R.drawable.black_uncheck);
        uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
        if (businessable.getWrapRoomInfo() != null) {
            roomParamInfo = businessable.getWrapRoomInfo().getRoomParamInfoBean();
            // Switch is on only when set_contribution is exactly 1.
            rankSwitch.setChecked(1 == roomParamInfo.getSet_contribution(), false);
        }

    }

    private void initListener() {
        closeButton.setOnClickListener(this);
        okView.setOnClickListener(this);
        thisView.setOnClickListener(this);
        sevenDaysView.setOnClickListener(this);
        sevenThirtyDaysView.setOnClickListener(this);
        allView.setOnClickListener(this);
        rankSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (businessable == null) {
                    return;
                }
                if (businessable.getChatSocket() == null) {
                    return;
                }
                businessable.getChatSocket().sendRoomSetContribution(isChecked ? "1" : "0");
            }
        });
        // Server replies to either setting come back through this listener. Contribution replies
        // are moved onto the UI thread before showing a dialog; ranking replies are shown directly
        // as a toast.
        businessable.getChatSocket().setRankSettingPermissionListener(new RankSettingPermissionListener() {
            @Override
            public void onSetContributionPermission(final String value) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (dialogUtils == null) {
                            // Created lazily, on the first reply, and reused afterwards.
                            dialogUtils = new DialogUtils(context);
                        }
                        // "1" means contribution values are now shown; any other value is reported
                        // as hidden.
                        dialog = dialogUtils.createDiaglog("本场榜单贡献值" + ("1".equals(value) ? "已显示" : "已隐藏"));
                        dialog.show();
                    }
                });
            }

            @Override
            public void onSetRankingPermission(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void initView() {
        closeButton = findViewById(R.id.iv_close);
        rankSwitch = findViewById(R.id.switch_rank);
        sevenDaysView = findViewById(R.id.tv_seven);
        sevenThirtyDaysView = findViewById(R.id.tv_seven_thirty);
        allView = findViewById(R.id.tv_all);
        okView = findViewById(R.id.tv_ok);
        thisView = findViewById(R.id.tv_this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.tv_this) {
            if (rankPop == null) {
                rankPop = new RankThisPop(context);
            }
            // The popup is built once and then reused; it drops below the "this" label, shifted 20
            // dp to the right.
            rankPop.showAsDropDown(thisView, DensityUtil.dip2px(20), 0);
        } else if (i == R.id.tv_ok) {
            if (TextUtils.isEmpty(selectedType)) {
                ToastUtils.showToast("请先选择设置类型");
                return;
            }
            if (businessable == null) {
                return;
            }
            if (businessable.getChatSocket() == null) {
                return;
            }
            // The dialog closes only after the request is handed to the socket. With no socket, it
            // stays open and nothing is sent.
            businessable.getChatSocket().sendRoomSetranking(selectedType);
            dismiss();
        } else if (i == R.id.tv_seven) {
            selectType(true, false, false);
            selectedType = "0";
        } else if (i == R.id.tv_seven_thirty) {
            selectType(false, true, false);
            selectedType = "1";
        } else if (i == R.id.tv_all) {
            selectType(false, false, true);
            selectedType = "2";
        }
    }

    /**
     * Sets a checked mark on the left of exactly the rows passed true, and an unchecked mark on
     * the others. Callers pass at most one true, or none to clear all.
     */
    public void selectType(boolean isSeven, boolean isSevenThirty, boolean isAll) {
        Drawable drawable1 = isSeven ? checkedDrawable : uncheckedDrawable;
        sevenDaysView.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = isSevenThirty ? checkedDrawable : uncheckedDrawable;
        sevenThirtyDaysView.setCompoundDrawables(drawable2, null, null, null);
        Drawable drawable3 = isAll ? checkedDrawable : uncheckedDrawable;
        allView.setCompoundDrawables(drawable3, null, null, null);
    }

    @Override
    public void show() {
        // Syncs the period choice from the room info before the dialog appears, so choices left
        // unsent from an earlier opening are replaced.
        showIfActivityRunning();
        super.show();
    }

    /**
     * Maps the room's setranking value to a checked row and period code: -1 clears both, 0 and 1
     * map to their own rows, and any other value, such as 5, selects "all" with code "2". With no
     * room info, the previous selection is left as it was.
     */
    private void showIfActivityRunning() {
        if (businessable.getWrapRoomInfo() != null) {
            roomParamInfo = businessable.getWrapRoomInfo().getRoomParamInfoBean();
            int setranking = roomParamInfo.getSetranking();
            switch (setranking) {
                case -1:
                    selectType(false, false, false);
                    selectedType = "";
                    break;
                case 0:
                    selectType(true, false, false);
                    selectedType = "0";
                    break;
                case 1:
                    selectType(false, true, false);
                    selectedType = "1";
                    break;
                default:
                    selectType(false, false, true);
                    selectedType = "2";
            }
        }
    }
}
