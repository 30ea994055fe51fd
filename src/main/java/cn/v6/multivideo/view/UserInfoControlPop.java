/*
 * Builds a full-width menu popup from multi_pop_user_control and routes its entries to a
 * PopCliclListener. The mute and kick-out entries dismiss the popup before calling back, and
 * cancel only dismisses.
 */
package cn.v6.multivideo.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.R;

/**
 * The manager's menu on a user card: mute or unmute, kick out, cancel.
 */
public class UserInfoControlPop extends PopupWindow {

    public UserInfoControlPop(Activity activity, boolean isMuted, PopCliclListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.multi_pop_user_control, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touchable lets a touch outside the popup
        // dismiss it, and focusable lets the popup receive the back key.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        TextView muteText = getContentView().findViewById(R.id.tv_mute);
        // The menu offers the opposite of the current state.
        muteText.setText(isMuted ? "解除禁言" : "禁言");
        muteText.setOnClickListener(v -> {
            dismiss();
            // Passes the state to switch to: true asks to mute a user who is not muted, and false
            // asks to unmute.
            listener.onClickMute(!isMuted);
        });
        getContentView().findViewById(R.id.tv_kick_out).setOnClickListener(v -> {
            dismiss();
            // The kick-out entry reports through onClickPopup.
            listener.onClickPopup();
        });
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Receives the menu choices; onClickMute gets the state to switch to.
     */
    public interface PopCliclListener {
        void onClickMute(boolean isMute);

        void onClickPopup();
    }
}
