/*
 * A centered dialog that states the red and blue team names and the duration, and passes them back
 * when confirmed. Views and button handlers are set up in onCreate. showDialog applies the window
 * layout, shows the dialog and only then fills the text, because the text view is looked up in
 * onCreate, which the first show() runs. Confirm dismisses the dialog and forwards the stored
 * values, while cancel only dismisses.
 */
package cn.v6.garnetro.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.v6.room.util.RoomTypeUitl;

/**
 * 文件描述：战队PK确认游戏弹窗
 */
public class TeamPkConfirmDialog extends AutoDismissDialog {

    private TextView contentText;

    private OnClickTeamPkConfirmDialogListener listener;

    /**
     * Values last accepted by setTeamNames, which confirm forwards. If a call is rejected for an
     * empty argument, the previous values stay, and they are null before any call is accepted.
     */
    private String redTeamName;
    private String blueTeamName;
    private String duration;

    public interface OnClickTeamPkConfirmDialogListener {
        void onClickConfirm(String redTeamName, String blueTeamName, String duration);
    }

    public TeamPkConfirmDialog(Context context, OnClickTeamPkConfirmDialogListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.listener = listener;
    }

    /**
     * Wires the cancel and confirm buttons and nothing else.
     */
    private void showIfActivityRunning() {
        findViewById(R.id.btn_team_pk_cancel).setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });

        findViewById(R.id.btn_team_pk_confirm).setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
            // The dialog is dismissed before the listener check, so confirm closes it even with no
            // listener.
            if (listener == null) {
                return;
            }
            listener.onClickConfirm(redTeamName, blueTeamName, duration);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_pk_confirm);
        contentText = findViewById(R.id.tv_team_pk_content);
        showIfActivityRunning();
        setLayout();
    }

    /**
     * Centers the window and sizes it to its content. In landscape full-screen rooms it adds
     * FLAG_FULLSCREEN, which hides the status bar while this window has focus.
     */
    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        //判断是否当前是横屏全屏
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setBackgroundDrawableResource(R.drawable.white_bg_corners);
    }

    public void showDialog(String redTeamName, String blueTeamName, String duration) {
        // While the dialog is visible, calls are ignored, so its text cannot be changed in place.
        if (isShowing()) {
            return;
        }
        setLayout();
        show();
        // Must run after show(), because contentText is assigned in onCreate, which the first
        // show() triggers.
        setTeamNames(redTeamName, blueTeamName, duration);
    }

    private void setTeamNames(String redTeamName, String blueTeamName, String duration) {
        // If any argument is empty, both the text and the stored fields keep their earlier values.
        if (TextUtils.isEmpty(redTeamName) || TextUtils.isEmpty(blueTeamName) || TextUtils.isEmpty(duration)) {
            return;
        }
        this.redTeamName = redTeamName;
        this.blueTeamName = blueTeamName;
        this.duration = duration;
        contentText.setText(getContext().getString(R.string.team_pk_confirm_dialog_content, redTeamName, blueTeamName, duration));
    }
}
