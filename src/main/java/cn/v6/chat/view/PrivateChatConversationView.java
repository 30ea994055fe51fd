/*
 * Shows the messages exchanged with one user, read from a PrivateChatPresenter, and turns taps on
 * back, the input bar, emoji, send and users inside the list into calls on a CallBack.
 * showConversationList must run first. It sets uid, which notifyDataForConversation compares
 * against so that only updates for that user reload the list. The messages list given to the
 * adapter is cleared and refilled in place, after which the adapter redraws and the list jumps to
 * its last row. The badge for other conversations opens a PrivateChatListPop that is built on the
 * first tap and reused afterwards.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.chat.adapter.PrivateChatConversationAdapter;
import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.enjoy.bulletchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 悄悄话会话页：与一个用户的消息列表、底部的输入栏（点开真正的输入框），
 * 以及其他会话的未读数（点开未读会话列表）
 */
public class PrivateChatConversationView extends FrameLayout {

    private final PrivateChatPresenter presenter;
    private final String roomUid;
    private final ListView listView;
    private final TextView titleView;
    private final TextView editView;
    private final View editLayout;
    private final TextView unreadView;
    /**
     * Passed once to the adapter and, being final, only ever cleared and refilled in
     * notifyDataForConversation.
     */
    private final List<RoommsgBean> messages = new ArrayList<>();
    private final PrivateChatConversationAdapter adapter;
    private PrivateChatListPop listPop;
    private UserInfoBean currentUserInfoBean;
    /**
     * Starts as an empty string and is never set to null, because a null uid from the bean becomes
     * an empty string, so the equals call in notifyDataForConversation cannot throw.
     */
    private String uid = "";
    private CallBack callBack;

    public PrivateChatConversationView(@NonNull Context context, String roomUid, PrivateChatPresenter presenter) {
        super(context);
        this.presenter = presenter;
        this.roomUid = roomUid;
        LayoutInflater.from(context).inflate(R.layout.view_private_chat_conversation, this, true);
        listView = findViewById(R.id.lv_conversation);
        titleView = findViewById(R.id.tv_title);
        editView = findViewById(R.id.tv_edit);
        editLayout = findViewById(R.id.ll_edit);
        unreadView = findViewById(R.id.tv_unread_num);
        // The lambda's uid parameter is the user tapped in a row and shadows the field of the same
        // name.
        adapter = new PrivateChatConversationAdapter(context, roomUid, messages, uid -> {
            if (callBack != null) {
                callBack.onClickUserInfo(uid);
            }
        });
        listView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClickBack();
            }
        });
        // The text bar and the emoji icon share onClick and are told apart by the first argument,
        // false here and true for the emoji icon. The user passed is whatever currentUserInfoBean
        // holds at tap time, which is null before showConversationList.
        editView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClick(false, currentUserInfoBean);
            }
        });
        findViewById(R.id.iv_emoji).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClick(true, currentUserInfoBean);
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onSendChat(currentUserInfoBean);
            }
        });
        unreadView.setOnClickListener(v -> {
            // Built on the first tap and kept, so notifyUnreadNumAndPop can refresh this same
            // popup while it is showing.
            if (listPop == null) {
                listPop = new PrivateChatListPop(getContext(), presenter);
            }
            listPop.show(unreadView);
        });
    }

    public String getUid() {
        return uid;
    }

    public void setCallBackListener(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 打开与该用户的会话：读完其未读消息，昵称、房间号缺时从已有会话补上
     *
     * @param loginUid 当前登录用户 uid
     */
    public void showConversationList(UserInfoBean userInfoBean, String loginUid) {
        // A null user leaves the conversation, title and badge that were shown before untouched.
        if (userInfoBean == null) {
            return;
        }
        currentUserInfoBean = userInfoBean;
        uid = userInfoBean.getUid() == null ? "" : userInfoBean.getUid();
        // Can be null when the presenter holds nothing for this uid; the bean's own name and urid
        // are then used as given.
        PrivateChatMessageBean conversation = presenter.getPrivateChatMessage(uid);
        if (conversation != null) {
            conversation.readAllMessages();
            // The fill-in writes into the caller's bean, and that same bean is what the callbacks
            // later receive.
            if (TextUtils.isEmpty(userInfoBean.getUname())) {
                userInfoBean.setUname(conversation.getNickname());
            }
            if (TextUtils.isEmpty(userInfoBean.getUrid())) {
                userInfoBean.setUrid(conversation.getRid());
            }
        }
        // Falls back to the uid when no name is known, so a user with uid 12345 and an empty
        // nickname is titled 12345.
        titleView.setText(TextUtils.isEmpty(userInfoBean.getUname()) ? uid : userInfoBean.getUname());
        // readAllMessages above runs before both of these calls, so the badge is computed after
        // this conversation has been read.
        notifyDataForConversation(uid);
        notifyUnreadNumAndPop();
    }

    /**
     * 该用户的会话有变化时重读消息并滚到最后一条
     */
    public void notifyDataForConversation(String conversationUid) {
        // Updates for any other user are ignored, so callers may pass the uid of every changed
        // conversation.
        if (!uid.equals(conversationUid)) {
            return;
        }
        messages.clear();
        PrivateChatMessageBean conversation = presenter.getPrivateChatMessage(uid);
        if (conversation != null) {
            messages.addAll(conversation.getMsgList());
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 其他会话的未读数，为 0 时隐藏；未读会话列表开着时一并刷新
     */
    public void notifyUnreadNumAndPop() {
        int count = presenter.getAllUnreadCount();
        PrivateChatMessageBean conversation = presenter.getPrivateChatMessage(uid);
        // This conversation is left out only while the view is on screen. With 12 unread in total
        // and 3 here, the badge reads 9; when the view is hidden it reads 12.
        if (conversation != null && isShown()) {
            count -= conversation.getUnreadCount();
        }
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
        // Counts above 99 are capped, so 150 shows 99+ while 99 shows 99.
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        if (listPop != null && listPop.isShowing()) {
            listPop.notifyDataSetChanged();
        }
    }

    public void onKeyBoardChange(boolean isPop) {
        // Only an opening keyboard scrolls to the last message; closing it leaves the position as
        // it was.
        if (isPop) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public void setEditInVisibility(int visibility) {
        editLayout.setVisibility(visibility);
    }

    /**
     * Only changes the text shown on the bar; nothing is sent.
     */
    public void setEditTextContent(String content) {
        editView.setText(content);
    }

    /**
     * Every call site checks for a null listener, so until one is set, taps on back, the bar,
     * emoji, send and list users do nothing.
     */
    public interface CallBack {
        void onClick(boolean isShowEmoji, UserInfoBean currentUserInfoBean);

        void onClickBack();

        void onClickUserInfo(String uid);

        void onSendChat(UserInfoBean currentUserInfoBean);
    }
}
