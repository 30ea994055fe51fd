/*
 * Shows a non-cancelable loading dialog with a single message line. The message is held in a field
 * until onCreate inflates the layout, and changeMessage can replace it after that. A back press
 * while the dialog is showing dismisses it, even though setCancelable(false) is set.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.v6.garnetro.v6library.R;

/**
 * 可复用的 ProgressDialog
 */
public class ImprovedProgressDialog extends AlertDialog {
    public ImprovedProgressDialog(Context context, String message, int style) {
        super(context, style);
        // Stored rather than shown here, because the message view does not exist until onCreate
        // runs initView.
        this.message = message;
    }

    public ImprovedProgressDialog(Context context, String message) {
        this(context, message, R.style.ImprovedProgressDialog);
    }

    private String message;
    private TextView messageView;

    /**
     * Runs from onCreate, so the layout is inflated on the first show rather than at construction.
     */
    private void initView() {
        setContentView(R.layout.phone_custom_progressbar);
        messageView = (TextView) findViewById(R.id.tv_loadingHint);
        messageView.setText(message);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCancelable(false);
    }

    /**
     * 改变要显示的文本
     * @param message
     */
    public void changeMessage(String message){
        // Writes to the view created in initView, so it takes effect once the dialog has been
        // created.
        messageView.setText(message);
    }

    @Override
    public void onBackPressed() {
        // Dismisses directly, bypassing the setCancelable(false) made in initView.
        if (isShowing()) {
            dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
