/*
 * Lets the user type a message after a super sofa and sends it through the room's chat socket.
 * initView builds a two-colour tip line and wires the input and buttons. show sizes the window for
 * the current room type and clears the input each time. The send button runs
 * showIfActivityRunning, which validates, sends and then dismisses.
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
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.v6.room.util.RoomTypeUitl;

public class SuperSofaSendMessageDialog extends BaseDialog implements View.OnClickListener {

    private EditText messageInput;

    public SuperSofaSendMessageDialog(Activity mActivity, RoomActivityBusinessable businessable) {
        super(mActivity, businessable);
        initView();
    }

    private void showIfActivityRunning() {
        // Returns silently when the business object, its chat socket or the uid is missing. Only
        // an empty message gets a toast. The dialog stays open unless the send call is reached.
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
        // The mystery-name string is formatted into the tip and then found again, so only that
        // part gets the red colour.
        String tip = mActivity.getString(R.string.super_sofa_success_tip, tipMessage);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(tip);
        // Grey covers the whole tip first, then the second span paints the name over it. For
        // example, a 20-char tip with the name at index 8 and length 4 gets red over 8 to 12 and
        // grey elsewhere.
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
                // Returning true for Enter key events consumes them, so Enter neither sends nor
                // adds a line. All other editor actions return false and keep the default
                // handling.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_super_sofa_send_message, null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.btn_send) {
            showIfActivityRunning();
        }
    }

    @Override
    public void setLayout(int type) {
        // The base layout runs first, then these attributes override its width, height, gravity
        // and background.
        super.setLayout(type);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is fixed from a dimension resource, and the height follows the content.
        layoutParams.width = DensityUtil.getResourcesDimension(R.dimen.super_sofa_send_message_dialog_width);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.bg_white_shape_round_corners_10);
    }

    @Override
    public void show() {
        // Applied again on every show, so the size follows the room type at that moment. Clearing
        // the input means an old message does not reappear.
        setLayout(RoomTypeUitl.getRoomType());
        messageInput.setText("");
        super.show();
    }
}
