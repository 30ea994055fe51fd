/*
 * Shows a top-of-screen card inviting the user to a matchmaking session, filled from the host in
 * the inherited msgBean. A ten-second countdown runs on the refuse button from the moment the card
 * is shown, and the card closes itself when the countdown runs out. The add-friend button reports
 * to the listener as type 1, not refused and not ok, then closes. The refuse button and the
 * timeout close the card without reporting.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;

/**
 * 红娘邀请相亲提示，倒计时结束自动关闭
 */
public class MutiInfoWatchRoomDialog extends BaseWatchDialog {
    private TextView addFriendButton;
    private TextView refuseButton;
    private TextView ageText;
    private TextView nameText;
    private TextView locationText;
    private V6ImageView avatarImage;
    private int countdown = 10;
    /**
     * Example: countdown starts at 10, and ticks show "拒绝\n9s" down to "拒绝\n0s". The eleventh tick
     * takes it to −1 and dismisses, so the card lasts about eleven seconds after show.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countdown--;
                if (countdown < 0) {
                    dismiss();
                } else {
                    updateRefuseText();
                    startCountdown();
                }
            }
        }
    };

    public MutiInfoWatchRoomDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog_NoFrame);
    }

    /**
     * Removes pending ticks and nulls the handler, so no further tick can run, even if the card is
     * shown again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_mather_mic);
        setupWindow();
        avatarImage = findViewById(R.id.iv_guest_header);
        addFriendButton = findViewById(R.id.bt_add_friend);
        nameText = findViewById(R.id.tv_guest_name);
        ageText = findViewById(R.id.tv_guest_age);
        locationText = findViewById(R.id.tv_geust_location);
        refuseButton = findViewById(R.id.tv_refuse_invite);
        // Must follow the refuseButton lookup, because updateRefuseText dereferences it without a
        // null check.
        updateRefuseText();
        bindClicks();
        bindData();
    }

    @Override
    public void show() {
        super.show();
        // onCreate has already run during the first show, so the refuse text exists before the
        // first tick fires.
        startCountdown();
    }

    private void bindClicks() {
        ViewClickKt.singleClick(addFriendButton, unit -> {
            // Despite the button's purpose, it reports isRefuse false and isOk false.
            sendWatchResult(false, false);

            return unit;
        });
        ViewClickKt.singleClick(refuseButton, unit -> {
            dismiss();

            return unit;
        });
    }

    private void bindData() {
        // The owner is required; without it every field keeps its layout default.
        if (msgBean != null && msgBean.getOwner() != null) {
            MultiMatchUserBean.UserBean owner = msgBean.getOwner();
            ViewDataUtils.setDataTextView(locationText, owner.getLocation());
            ViewDataUtils.setDataTextView(ageText, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, owner.getAge()));
            ViewDataUtils.setDataTextView(nameText, "红娘" + owner.getAlias() + "邀请您来相亲");
            ViewDataUtils.setDataSimpleDrawView(avatarImage, owner.getPicuser());
        }

    }

    private void startCountdown() {
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void updateRefuseText() {
        refuseButton.setText("拒绝\n" + countdown + "s");
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        // Example: a 1080px screen at density 3 gives 1080 − 75 = 1005px, pinned to the top.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(25);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setBackgroundDrawableResource(R.drawable.multi_dialog_mic_bg);
        window.setAttributes(params);
    }

    /**
     * Type 1 distinguishes this card from the invite card, which reports type 0. The card always
     * closes afterwards, with or without a listener.
     */
    private void sendWatchResult(boolean isRefuse, boolean isOk) {

        if (listener != null) {
            listener.onWatchMultiVideo(1, isRefuse, isOk);
        }
        dismiss();
    }

}
