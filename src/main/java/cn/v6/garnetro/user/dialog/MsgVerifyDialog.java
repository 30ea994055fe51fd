/*
 * Dialog built from dialog_msg_verify with a phone label, a get-code button and a code field. The
 * caller wires the get-code click and a confirm listener, may disable the button while a request
 * runs, and calls notifyRecieveCode after a code is sent to re-enable it. Confirm passes the
 * trimmed code only when a listener is set and the field is not empty.
 */
package cn.v6.garnetro.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.user.R;

/**
 * 短信验证弹窗：显示验证码发往的手机，输入验证码后确认
 */
public class MsgVerifyDialog extends Dialog {
    /**
     * Each view is looked up once in the constructor after setContentView, so all of them are
     * non-null only if the layout defines those ids.
     */
    private TextView phoneText;
    private TextView getCodeButton;
    private EditText codeEdit;
    private OnConfirmClickListener confirmClickListener;

    public MsgVerifyDialog(Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        setContentView(R.layout.dialog_msg_verify);
        phoneText = findViewById(R.id.tv_msg_verify_phone);
        getCodeButton = findViewById(R.id.tv_msg_verify_get_code);
        codeEdit = findViewById(R.id.et_msg_verify_code);
        findViewById(R.id.tv_msg_verify_confirm).setOnClickListener(v -> {
            // Length is checked before trimming, so a field holding only spaces still fires the
            // listener with an empty string.
            if (confirmClickListener != null && codeEdit.getText().length() > 0) {
                confirmClickListener.onClick(codeEdit.getText().toString().trim());
            }
        });
    }

    public void setCodeBtnOnclickListener(View.OnClickListener listener) {
        getCodeButton.setOnClickListener(listener);
    }

    public void switchCodeBtnClickable(boolean clickable) {
        getCodeButton.setEnabled(clickable);
    }

    /**
     * 验证码已发出，再次获取可用
     */
    public void notifyRecieveCode(String phone) {
        phoneText.setText("验证码已发送至 " + phone);
        // Re-enables the get-code button, so the user can request another code.
        switchCodeBtnClickable(true);
    }

    public void setComfirmOnclickListener(OnConfirmClickListener listener) {
        // Can be set after construction, because the click handler reads the field at click time.
        this.confirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onClick(String code);
    }
}
