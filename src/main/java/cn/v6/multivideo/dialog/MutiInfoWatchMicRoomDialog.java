/*
 * Shows a bottom sheet with a message from the inherited msgBean, asking the user to go on mic.
 * Confirm calls the inherited listener's onMicMultiVideo and closes; cancel only closes. The sheet
 * spans the screen width at the bottom, with rounded top corners.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;

/**
 * 上麦提示
 */
public class MutiInfoWatchMicRoomDialog extends BaseWatchDialog {
    private TextView okButton;
    private TextView cancelButton;
    private TextView messageText;

    public MutiInfoWatchMicRoomDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog_NoFrame);
    }

    private void bindClicks() {
        // Cancelling does not notify the listener at all.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before dismissal, and the dialog closes even when no
                // listener is set.
                if (listener != null) {
                    listener.onMicMultiVideo();
                }
                dismiss();
            }
        });
    }

    private void showMessage() {
        // The text stays as laid out when msgBean was not set before onCreate ran.
        if (msgBean != null) {
            messageText.setText(msgBean.getMsg());
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_top10);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_mather_room_alert);
        setupWindow();
        okButton = findViewById(R.id.muti_info_set_ok);
        cancelButton = findViewById(R.id.muti_info_set_cancle);
        messageText = findViewById(R.id.multi_invite);
        // The selected state gives the confirm button its highlighted look.
        okButton.setSelected(true);
        bindClicks();
        showMessage();
    }
}
