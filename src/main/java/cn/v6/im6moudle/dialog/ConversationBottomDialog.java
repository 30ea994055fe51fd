/*
 * Bottom sheet of conversation actions: add friend, pin chat, invite to group, user info, clear,
 * report, blacklist and cancel. Each button forwards to one listener method. The whole view is
 * built in the constructor, so the visibility and text setters work before show. Each button calls
 * disMissDialog first and then its action, and cancel calls only disMissDialog. Closing is left to
 * the listener, because no click here calls dismiss directly.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.im6moudle.R;

public class ConversationBottomDialog extends Dialog {
    private TextView addFriendView;
    private TextView topChatView;
    private View topChatDividerLine;

    public ConversationBottomDialog(Activity context, ConversationDialogClickListener listener) {
        super(context, R.style.ConversationBottomDialog);
        Window window = getWindow();
        if (window != null) {
            // The no-title feature has to be requested before setContentView, which follows.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.conversation_bottom);
        addFriendView = findViewById(R.id.dialog_text_add_friend);
        // With a null listener, taps do nothing, not even close the dialog.
        addFriendView.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                listener.addFriend();
            }
        });
        topChatView = findViewById(R.id.dialog_text_top_chat);
        topChatDividerLine = findViewById(R.id.v_top_chat_divider_line);
        topChatView.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                listener.topChat();
            }
        });
        TextView tvInviteJoinGroup = findViewById(R.id.dialog_text_invite_join_group);
        tvInviteJoinGroup.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                listener.inviteJoinGroup();
            }
        });
        TextView tvUserInfo = findViewById(R.id.dialog_text_user_info);
        tvUserInfo.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                listener.userInfo();
            }
        });


        TextView tvClear = findViewById(R.id.dialog_text_clear);
        tvClear.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                listener.clearInfo();
            }

        });

        TextView tvReport = findViewById(R.id.dialog_text_report);
        tvReport.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                listener.report();
            }

        });

        TextView tvBlack = findViewById(R.id.dialog_text_black);
        tvBlack.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
                //加入黑名单
                listener.blackUser();
            }

        });

        TextView tvCancel = findViewById(R.id.dialog_text_cancel);
        tvCancel.setOnClickListener(v -> {
            if (null != listener) {
                listener.disMissDialog();
            }
        });

        // Applied after the content is set: the sheet is pinned to the bottom at full width, with
        // a transparent window background so the layout's own shape shows, plus a slide animation
        // style.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.BOTTOM;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setWindowAnimations(R.style.BottomDialogAnimation);
            }
        }

    }

    /**
     * Reports GONE when the view is missing, so callers treat it as hidden.
     */
    public int getAddFriendVisibility() {
        return addFriendView != null ? addFriendView.getVisibility() : View.GONE;

    }

    public void setAddFriendVisibility(int visibily) {
        if (addFriendView != null) {
            addFriendView.setVisibility(visibily);
        }

    }

    /**
     * The divider is hidden together with the text so no stray line is left.
     */
    public void hideTopChatText(){
        if (null != topChatView){
            topChatView.setVisibility(View.GONE);
            topChatDividerLine.setVisibility(View.GONE);
        }
    }

    public void setTopChatText(boolean isTopChat){
        if (null != topChatView){
            // The label offers the opposite of the current state: a pinned chat shows the unpin
            // action.
            topChatView.setText(isTopChat ? "取消置顶" : "设为置顶");
        }
    }

    /**
     * Implemented by the host; disMissDialog is called before every action method.
     */
    public interface ConversationDialogClickListener {

        void disMissDialog();

        void topChat();

        void inviteJoinGroup();

        void userInfo();

        void clearInfo();

        void report();

        void addFriend();

        void blackUser();
    }
}
