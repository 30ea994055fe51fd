/*
 * A confirmation dialog with cancel and ok buttons that are wired to the two listeners given by
 * the caller. The buttons do not close the dialog themselves, so any dismissal on a button press
 * has to come from those listeners.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

/**
 * 退出提示弹窗
 */
public class CheckpointExitDialog extends Dialog {

    /**
     * 取消按钮
     */
    private TextView cancelButton;

    /**
     * 确定按钮
     */
    private TextView okButton;

    /**
     * 点击确定监听
     */
    private View.OnClickListener okListener;

    /**
     * 点击取消监听
     */
    private View.OnClickListener cancelListener;

    public CheckpointExitDialog(@NonNull Context context,
                                View.OnClickListener okListener,
                                View.OnClickListener cancelListener) {
        super(context, R.style.ImprovedDialog);
        // The no-title feature is requested before setContentView, which is the order Android
        // needs for window features.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkpoint);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        // Back press and outside taps close the dialog without running either listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initButtons();
    }

    private void initButtons() {
        // Looks up the buttons after setContentView so they exist. A null listener leaves its
        // button without any action.
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(cancelListener);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(okListener);
    }
}
