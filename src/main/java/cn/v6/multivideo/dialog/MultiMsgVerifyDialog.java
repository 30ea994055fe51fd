/*
 * Collects a six-character SMS code and runs a once-per-second countdown on the get-code button.
 * The get-code button starts disabled. After sending a code, the caller invokes notifyRecieveCode,
 * which puts the phone in the tip and starts a 60-second countdown driven by delayed messages to
 * WeakHandler; the button is re-enabled when the countdown ends. The confirm button is enabled
 * only while the input holds exactly six characters, and a click passes the text to the
 * OnConfirmClickListener.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.garnetro.v6library.ContextHolder;

import java.lang.ref.WeakReference;

public class MultiMsgVerifyDialog extends MultiVerifyDialog {
    private OnConfirmClickListener confirmListener;
    private TextView okButton;
    private EditText codeInput;
    private TextView timesTipText, getCodeButton;
    /**
     * The handler holds the dialog weakly, so a pending tick does not keep a dismissed dialog in
     * memory.
     */
    private WeakHandler handler = new WeakHandler(this);

    public MultiMsgVerifyDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // An empty ColorDrawable is transparent, replacing the default window background.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.multi_phone_dialog_code_verify);
        initViews();
    }

    /**
     * 收到验证码，开始60s倒计时
     *
     * @param phone 手机号
     */
    public void notifyRecieveCode(String phone) {
        startCountdown(60);
        String tipMsg = ContextHolder.getContext().getResources().getString(R.string.multi_msg_verify_dilog_tip_msg);
        timesTipText.setText(String.format(tipMsg, phone));
    }

    public void setCodeBtnOnclickListener(View.OnClickListener listener) {
        getCodeButton.setOnClickListener(listener);
    }

    public void setComfirmOnclickListener(OnConfirmClickListener listener) {
        confirmListener = listener;
    }

    public void switchCodeBtnClickable(boolean clickable) {
        getCodeButton.setClickable(clickable);
        getCodeButton.setEnabled(clickable);
    }

    private void initViews() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getText().toString();
                // Empty input is ignored, although the button is only enabled once six characters
                // are present.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onClick(code);
                }
            }
        });
        okButton.setClickable(false);
        okButton.setEnabled(false);
        codeInput = findViewById(R.id.content);
        codeInput.requestFocus();
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not digits, so any six-character text enables confirm.
                if (s.length() == 6) {
                    okButton.setClickable(true);
                    okButton.setEnabled(true);
                } else {
                    okButton.setClickable(false);
                    okButton.setEnabled(false);
                }
            }
        });

        timesTipText = findViewById(R.id.tv_times_tip);
        getCodeButton = findViewById(R.id.tv_getcode_btn);
        switchCodeBtnClickable(false);
    }

    /**
     * Shows second at once and posts a what=1 message carrying it one second later. Earlier
     * pending ticks are removed first so a restart cannot run two countdowns.
     */
    private void startCountdown(int second) {

        handler.removeMessages(1);
        String str = getContext().getResources().getString(R.string.phone_get_verify_time);
        getCodeButton.setText(String.format(str, second));
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = second;
        handler.sendMessageDelayed(msg, 1000);

    }

    public interface OnConfirmClickListener {
        /**
         * Receives the code typed into the input.
         */
        void onClick(String phone);
    }

    public static class WeakHandler extends Handler {
        private final WeakReference<MultiMsgVerifyDialog> dialogWeakReference;

        WeakHandler(MultiMsgVerifyDialog dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            MultiMsgVerifyDialog dialog = dialogWeakReference.get();
            // If the dialog has been collected, the countdown just stops.
            if (dialog == null) return;
            if (msg.what == 1) {
                // Trace from 60: the tick carrying 60 shows 59, and so on until the tick carrying
                // 1 gives 0. That tick restores the label and enables the button, about 60 seconds
                // after the start.
                int ss = msg.arg1 - 1;
                if (ss > 0) {
                    dialog.startCountdown(ss);
                } else {
                    if (dialog.getCodeButton != null) {
                        dialog.getCodeButton.setText("获取验证码");
                        dialog.switchCodeBtnClickable(true);
                    }
                }
            }
        }
    }
}
