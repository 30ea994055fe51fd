/*
 * Shown after a super sofa succeeds. It offers to send a message through the room's chat socket,
 * or to leave with the later button. initView builds a grey tip with the mystery name in red and
 * wires the buttons. show lays out a centred window that wraps its content with a transparent
 * background and clears the input. The send button runs showIfActivityRunning, which checks, sends
 * and then dismisses.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.v6.room.util.RoomTypeUitl;

public class SuperSofaSuccessDialog extends BaseDialog implements View.OnClickListener {

    private EditText messageInput;

    public SuperSofaSuccessDialog(Activity mActivity, RoomActivityBusinessable businessable) {
        super(mActivity, businessable);
        initView();
    }

    private void showIfActivityRunning() {
        // Returns silently when the business object, chat socket or uid is missing. An empty
        // message only shows a toast and keeps the dialog open.
        if (mRoomActivityBusinessable != null && mRoomActivityBusinessable.getChatSocket() != null) {
            String uid = mRoomActivityBusinessable.getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            String message = messageInput.getText().toString();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showToast(R.string.super_sofa_send_msg_empty_tip);
                return;
            }
            mRoomActivityBusinessable.getChatSocket().sendSuperSofaMessage(uid, message);
            dismiss();
        }
    }

    private void initView() {
        TextView resultTipText = findViewById(R.id.tv_super_sofa_msg_tip);
        String tipMessage = mActivity.getString(R.string.super_sofa_mysterious_man);
        String tip = mActivity.getString(R.string.super_sofa_success_tip, tipMessage);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(tip);
        // The whole tip is grey, then the name's range is painted red, found by indexOf in the
        // formatted tip. For example, a name of length 4 at index 8 is red over 8 to 12.
        spanBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_a4a4a4)), 0,
                spanBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int indexOf = tip.indexOf(tipMessage);
        spanBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff4348)), indexOf,
                indexOf + tipMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultTipText.setText(spanBuilder);
        messageInput = findViewById(R.id.et_send_msg);
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Enter key events are consumed, so the field takes no newline and nothing is
                // sent. Other actions keep the default handling.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_later).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_super_sofa_success, null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_later) {
            dismiss();
        } else if (viewId == R.id.btn_send) {
            showIfActivityRunning();
        }
    }

    @Override
    public void setLayout(int type) {
        super.setLayout(type);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window wraps the layout on both axes with a transparent background, so the layout's
        // own shape is what the user sees.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void show() {
        // The window is sized for the current room type before super.show, and the input is
        // emptied each time.
        setLayout(RoomTypeUitl.getRoomType());
        messageInput.setText("");
        super.show();
    }
}
