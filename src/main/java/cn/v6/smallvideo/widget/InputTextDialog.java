/*
 * A dialog holding a single-line comment box that sends trimmed text to a listener, as either a
 * plain comment or a reply, then hides the keyboard and closes. setMsgInfo supplies the target id
 * and an optional comment being replied to, which switches sends to the reply callback and sets a
 * hint. setmOnTextSendListener must be called before the first send, as the confirm handler calls
 * the listener directly. Keyboard actions route through the confirm button so every send takes one
 * path, and a layout listener closes the dialog once the keyboard, having been open, goes away.
 */
package cn.v6.smallvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.V6Inflater;
import cn.v6.smallvideo.bean.CommentListItemBean;

/**
 * 输入框,发送信息
 */
public class InputTextDialog extends Dialog{

    // 评论输入框
    private EditText commentInput;
    // 确认按钮
    private TextView confirmButton;
    // 灰色外部区域
    private RelativeLayout outsideView;
    private Context context;
    /**
     * Fetched once in the constructor and used by the confirm handler to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;
    //当前软键盘的高度
    private int keyboardHeight = 0;

    private OnTextSendListener textSendListener;

    /**
     * Passed unchanged to both send callbacks; null until setMsgInfo is called.
     */
    private String targetId;

    /**
     * Once set, it stays set: a later setMsgInfo with null leaves it in place, so sends keep going
     * to the reply callback.
     */
    private CommentListItemBean replyComment;

    public InputTextDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = V6Inflater.inflateView(context,R.layout.dialog_input_text,null);
        setContentView(view);
        inputMethodManager = (InputMethodManager) this.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        commentInput = findViewById(R.id.et_comment_input);
        commentInput.setVisibility(View.VISIBLE);
        commentInput.setInputType(InputType.TYPE_CLASS_TEXT);
        confirmButton = findViewById(R.id.confrim_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, which shows the toast
                // instead of sending.
                String content = commentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (replyComment != null) {
                        textSendListener.onSendMessageToUser(targetId,content,replyComment.getUid(),replyComment.getMsg());
                    }else {
                        textSendListener.onSendMessage(targetId,content);
                    }
                    inputMethodManager.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); // 强制隐藏键盘
                    commentInput.setText("");
                    dismiss();
                } else {
                    ToastUtils.showToast("input can not be empty!");
                }
                // Runs on both branches, so a rejected entry is wiped as well as a sent one.
                commentInput.setText(null);
            }
        });
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other action id falls through to return false, leaving the editor's own
                // handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        // The keyboard action sends through the confirm button. Its length
                        // check is untrimmed, so spaces pass here and are trimmed by the button.
                        if (commentInput.getText().length() > 0) {
                            confirmButton.performClick();
                        } else {
                            ToastUtils.showToast("input can not be empty!");
                        }
                        return true;
                    // Returns false after sending, so the editor's default handling still runs.
                    case EditorInfo.IME_ACTION_SEND:
                        confirmButton.performClick();
                        break;
                }

                return false;
            }
        });
        commentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Always false, so no key event is consumed and the EditText handles keys
                // normally.
                return false;
            }
        });
        outsideView = findViewById(R.id.rl_outside_view);
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is outsideView here, whose id is not the input layout's, so any tap on the
                // grey area dismisses.
                if (v.getId() != R.id.layout_comment_input) {
                    dismiss();
                }
            }
        });

        LinearLayout contentView = findViewById(R.id.layout_comment_input);
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: root height 2000 and visible bottom 1200 give 800, which is stored;
                // when the keyboard closes the visible bottom returns to 2000, giving 0, and since
                // 800 was stored the dialog dismisses. On the first layout the stored value is
                // still 0, so no dismiss happens before the keyboard has opened.
                int bottomLocation = getBottomStatusHeight(); //获取当前界面最底部的位置高度
                //如果获取为0，说明软键盘没有弹出来或者已经关闭
                if (bottomLocation <= 0) {
                    if (keyboardHeight > 0) {
                        dismiss();
                    }
                }
                keyboardHeight = bottomLocation;
            }
        });
    }
    /**
     * Returns root view height minus the visible frame's bottom, i.e. how much of the window's
     * bottom is covered, such as by the soft keyboard.
     */
    private int getBottomStatusHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int totalHeight = getWindow().getDecorView().getRootView().getHeight(); //获取当前窗口根布局的高度
        return totalHeight - rect.bottom;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting to 0 means the next show starts like a first layout, so a zero measurement
        // before the keyboard reopens does not close it at once.
        keyboardHeight = 0;
    }

    public void setMsgInfo(String targetId,CommentListItemBean replyComment){
        this.targetId = targetId;
        if (replyComment != null) {
            this.replyComment = replyComment;
           // The hint changes only when a reply is given; otherwise the existing hint is left as
           // it is.
           commentInput.setHint("回复 "+replyComment.getAlias());
        }
    }

    @Override
    public void show() {
        super.show();
    }
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.textSendListener = onTextSendListener;
    }

    /**
     * Callbacks for a plain comment and for a reply, which also carries the replied comment's uid
     * and text.
     */
    public interface OnTextSendListener{
        void onSendMessage(String targetId, String content);
        void onSendMessageToUser(String targetId, String content, String replyUid, String replyContent);
    }

}
