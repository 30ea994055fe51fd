/*
 * Shows a notice with cancel and submit buttons, built in onCreate on first show. Submit calls the
 * caller's onSubmit when a listener was given and then closes the dialog; cancel only closes it.
 * The window wraps its content on the svip_dialog_bg drawable.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.garnetro.R;

public class NoPhotoWallNoticeDialog extends Dialog {

    private OnClickListener listener;

    public NoPhotoWallNoticeDialog(Context context, OnClickListener listener) {
        super(context, R.style.OutClose_NoTitle_Dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_photowall_notice);
        applyWindowStyle();
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onSubmit();
                }
                dismiss();
            }
        });
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        // With no window, nothing is styled and the theme's sizing stays.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.drawable.svip_dialog_bg);
        window.setAttributes(layoutParams);
    }



    /**
     * Because it is declared inside the class, this OnClickListener hides the one inherited from
     * DialogInterface, so the field and constructor here use this single-method type.
     */
    public interface OnClickListener {

        void onSubmit();
    }
}
