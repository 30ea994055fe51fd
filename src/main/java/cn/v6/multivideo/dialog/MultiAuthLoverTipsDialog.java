/*
 * Shows a centered tips dialog with a title, an optional tip text and an optional confirm label,
 * all filled in by the constructor with no onCreate step. An empty title closes the dialog right
 * away. The close button only dismisses; the confirm button calls the callback, if set, and then
 * dismisses.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * 多人视频认证爱聊提示Dialog
 */

public class MultiAuthLoverTipsDialog extends AutoDismissDialog {
    private TextView titleView;
    private MultiAuthLoverTipsCallback callback;
    private String title, tips, sureText;
    private TextView tipsView;
    private TextView sureView;

    public MultiAuthLoverTipsDialog(@NonNull Context context, String tips, String title, String sureText) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.title = title;
        this.tips = tips;
        this.sureText = sureText;
        setContentView(R.layout.multi_dialog_auth_lover_tips);
        // Runs in the constructor right after setContentView, since it looks the text views up in
        // that layout.
        showIfActivityRunning();
        unregisterEvents();
    }

    /**
     * Attaches the close and confirm click handlers.
     */
    private void unregisterEvents() {
        findViewById(R.id.iv_multi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickSure();
                }
                dismiss();
            }
        });
    }

    /**
     * Drops the callback so that later confirm clicks call nothing; it can be set again with
     * setCallback.
     */
    public void release() {
        if (callback != null) {
            callback = null;
        }
    }

    public void setCallback(MultiAuthLoverTipsCallback callback) {
        this.callback = callback;
    }

    private void showIfActivityRunning() {
        titleView = findViewById(R.id.tv_send_lover_title);
        tipsView = findViewById(R.id.tv_title_tips);
        sureView = findViewById(R.id.tv_sure);
        // Without a title nothing is filled in and the dialog is dismissed.
        if (TextUtils.isEmpty(title)) {
            dismiss();
            return;
        }
        // Empty confirm or tip text keeps whatever text the layout gives those views.
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }
        titleView.setText(title);
    }

    public interface MultiAuthLoverTipsCallback {
        void onClickSure();
    }

}
