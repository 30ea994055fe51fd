/*
 * Shows a bottom action menu for one mic user in a multi-user video room: toggle that user's mic,
 * remove them from the mic, switch camera, open beauty, or cancel. The caller passes the user and
 * the view flags through show(), which fills the menu in after super.show() has built the views.
 * Mic and exit actions are sent as commands over the chat socket held in the shared room view
 * model. The camera and beauty actions go to the item listener instead. Every action closes the
 * menu.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MultiCallMoreDialog extends Dialog implements View.OnClickListener {
    private TextView micToggleView;
    private TextView exitMicView;
    private TextView cancelView;
    private TextView changeCameraView;
    private MultiUserBean user;
    private OnItemClickListener itemClickListener;
    private View divider1;
    private View divider2;
    private TextView beautyView;
    private View divider3;
    private MultiRoomType roomType;
    private MultiRoomDataViewModel viewModel;

    /**
     * The context must implement ViewModelStoreOwner or the cast throws; ViewModelProvider then
     * returns the MultiRoomDataViewModel scoped to that owner, the same instance other code using
     * that owner sees.
     */
    public MultiCallMoreDialog(@NonNull Context context, MultiRoomType roomType) {
        super(context, R.style.multi_Theme_more_dialog);
        this.roomType = roomType;
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(MultiRoomDataViewModel.class);
    }


    /**
     * Does nothing when show() has not yet set a user; otherwise asks the socket to take this uid
     * off the mic.
     */
    private void exitMic() {
        if (user == null) {
            return;
        }
        String uid = user.getUid();
        cancelLoveUser(uid);
    }

    private void initViews() {
        micToggleView = findViewById(R.id.tv_open_or_close_mic);
        exitMicView = findViewById(R.id.tv_exit_mic);
        cancelView = findViewById(R.id.tv_cancel);
        changeCameraView = findViewById(R.id.tv_change_cemera);
        divider1 = findViewById(R.id.v_line);
        divider2 = findViewById(R.id.v_line2);
        beautyView = findViewById(R.id.tv_beauty);
        divider3 = findViewById(R.id.v_line3);

        micToggleView.setOnClickListener(this);
        exitMicView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        changeCameraView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
    }

    /**
     * The sound value flips between "1" and "0": when it is "1" the menu labels the item 闭麦 and a
     * click sends "0"; any other value, null included, sends "1".
     */
    private void toggleSound() {
        if (user == null) {
            return;
        }
        String uid = user.getUid();
        if ("1".equals(user.getSound())) {
            setLoveSound(uid, "0");
        } else {
            setLoveSound(uid, "1");
        }
    }

    /**
     * Anchors the window to the bottom, full width and content height, with a rounded-corner
     * background.
     */
    private void setupWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_5);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // A click counted as a fast double click is dropped, so a double tap runs one action and
        // one dismiss.
        if (FastDoubleClickUtil.isFastDoubleClick()) return;
        final int id = v.getId();
        if (id == R.id.tv_open_or_close_mic) {
            toggleSound();
            dismiss();
        } else if (id == R.id.tv_exit_mic) {
            exitMic();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_change_cemera) {
            if (itemClickListener != null) {
                itemClickListener.onChangeCamera();
            }
            dismiss();
        } else if (id == R.id.tv_beauty) {
            if (itemClickListener != null) {
                itemClickListener.onClickBeauty();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_call_more_dialog);
        setupWindow();
        initViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * super.show() comes first because the first show runs onCreate, which finds the views that
     * updateMenu sets; the user is stored before updateMenu reads it.
     */
    public void show(@NonNull MultiCallBean multiCallBean, boolean isShowTopLine, boolean isCameraFront, boolean isMuteBg) {
        super.show();
        this.user = multiCallBean.getMultiUserBean();
        updateMenu(isShowTopLine, multiCallBean, isCameraFront, isMuteBg);
    }

    /**
     * Sets each item's visibility and text from the user, the room type and the flags. Example: in
     * a room that is not a make-friend type, with the top line on, for the logged-in user who is
     * not secret type and no muted background, the mic, camera and beauty items show and the exit
     * item and divider1 are hidden.
     */
    private void updateMenu(boolean isShowTopLine, @NonNull MultiCallBean multiCallBean, boolean isCameraFront, boolean isMuteBg) {
        micToggleView.setVisibility(isShowTopLine ? View.VISIBLE : View.GONE);
        final String sound = user.getSound();
        String micText = "1".equals(sound) ? "闭麦" : "开麦";
        micToggleView.setText(micText);
        // The user counts as self when their uid matches the logged-in uid; for secret-type users
        // the bean's isMyselfSecret decides instead.
        boolean isSelfLove = user.getUid().equals(UserInfoUtils.getLoginUID());
        if (user.isSecretType()) {
            isSelfLove = multiCallBean.isMyselfSecret();
        }
        divider3.setVisibility(isSelfLove ? View.VISIBLE : View.GONE);
        // Beauty appears only for the user's own, non-secret slot, while divider3 follows self
        // alone.
        if (isSelfLove && !user.isSecretType()) {
            beautyView.setVisibility(View.VISIBLE);
        } else {
            beautyView.setVisibility(View.GONE);
        }
        // The current LiveData value of the private-room flag; with no view model it counts as not
        // private.
        boolean isPrivate = viewModel != null ? viewModel.getIsPrivateRoom().getValue() : false;
        // In the make-friend room types the exit item is always shown; the camera label is updated
        // only when the top line shows.
        if (roomType instanceof MultiRoomType.TypeMakeFriend || roomType instanceof MultiRoomType.TypeMakeFriend7) {
            exitMicView.setVisibility(View.VISIBLE);
            if (isShowTopLine) {
                changeCameraView.setText(isCameraFront ? "切换后置摄像头" : "切换前置摄像头");
            }
        } else {
            // Elsewhere, with the top line the exit item is shown only for other users; without
            // it, a private room hides exit and otherwise it is shown only for self.
            if (isShowTopLine) {
                exitMicView.setVisibility(isSelfLove ? View.GONE : View.VISIBLE);
                changeCameraView.setText(isCameraFront ? "切换后置摄像头" : "切换前置摄像头");
            } else {
                if (isPrivate) {
                    exitMicView.setVisibility(View.GONE);
                } else {
                    exitMicView.setVisibility(isSelfLove ? View.VISIBLE : View.GONE);
                }
            }
        }
        // The camera item and its divider need both the top line and the user's own slot.
        changeCameraView.setVisibility((isShowTopLine && isSelfLove) ? View.VISIBLE : View.GONE);
        divider2.setVisibility((isShowTopLine && isSelfLove) ? View.VISIBLE : View.GONE);
        // divider1 separates the mic and exit items, so it is shown only when both of them are
        // visible.
        boolean divider1Visibility = (micToggleView.getVisibility() == View.GONE || exitMicView.getVisibility() == View.GONE);
        divider1.setVisibility(divider1Visibility ? View.GONE : View.VISIBLE);
        // A muted background overrides every earlier choice: only the mic toggle remains, with all
        // other items and dividers hidden.
        if (isMuteBg) {
            micToggleView.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.GONE);
            beautyView.setVisibility(View.GONE);
            exitMicView.setVisibility(View.GONE);
            changeCameraView.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        // The item at the top of the visible list gets the rounded background: the mic toggle when
        // shown, otherwise the exit item.
        boolean isShowPhoneView = micToggleView.getVisibility() == View.VISIBLE;
        if (isShowPhoneView) {
            micToggleView.setBackgroundResource(R.drawable.multi_more_item_selector_round);
            exitMicView.setBackgroundResource(R.drawable.multi_more_item_selector);
        } else {
            micToggleView.setBackgroundResource(R.drawable.multi_more_item_selector);
            exitMicView.setBackgroundResource(R.drawable.multi_more_item_selector_round);
        }
    }

    /**
     * The chat socket comes from the view model's LiveData; with no socket yet nothing is sent,
     * and a present socket must be a MultiVideoSocket for the cast to succeed.
     */
    private void cancelLoveUser(String uid) {
        ChatMsgSocket chatMsgSocket = viewModel.getChatSocket().getValue();
        if (chatMsgSocket == null) {
            return;
        }
        ((MultiVideoSocket) chatMsgSocket).cancelMultiVideoLoveUser(uid);
    }

    private void setLoveSound(String uid, String status) {
        ChatMsgSocket chatMsgSocket = viewModel.getChatSocket().getValue();
        if (chatMsgSocket == null) {
            return;
        }
        ((MultiVideoSocket) chatMsgSocket).setMultiVideoLoveSound(uid, status);
    }


    public interface OnItemClickListener {
        void onChangeCamera();

        void onClickBeauty();
    }
}
