// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list, newest first. It reloads when shown and whenever a message arrives;
 * tapping a row opens the conversation (a system one goes to the adapter's systemClick).
 */
public class ConversationListFragment extends Fragment {
    private ListView listView;
    private ConversationListAdapter adapter;
    private Conversation.ConversationType[] conversationTypes = Conversation.ConversationType.values();
    private boolean needCheckRemoveConversation;

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            getConversationList(conversationTypes, false);
            return false;
        }
    };

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(requireContext());
        if (adapter == null) {
            adapter = new ConversationListAdapter(requireContext());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation data = adapter.getItem(position);
                if (data.getConversationType() == Conversation.ConversationType.SYSTEM) {
                    adapter.systemClick();
                    return;
                }
                String title = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName())
                        .getTitle(data.getConversationTargetId());
                RongIM.getInstance().startConversation(requireContext(), data.getConversationType(), data.getConversationTargetId(), title);
            }
        });
        RongIMClient.getInstance().addOnReceiveMessageListener(receiveListener);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getConversationList(conversationTypes, false);
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiveListener);
        listView = null;
        super.onDestroyView();
    }

    /** When on, a shown conversation that is now filtered out is taken off the list. */
    public void setNeedCheckRemoveConversation(boolean need) {
        needCheckRemoveConversation = need;
    }

    /** Subclasses leave a conversation off the list by returning true. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    public void getConversationList(Conversation.ConversationType[] types, boolean isLoadMore) {
        conversationTypes = types;
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) {
                    return;
                }
                List<UIConversation> shown = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    boolean wasShown = isShown(conversation);
                    if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())
                            || (wasShown && !needCheckRemoveConversation)) {
                        shown.add(new UIConversation(conversation));
                    }
                }
                adapter.setConversations(shown);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }

    private boolean isShown(Conversation conversation) {
        for (int i = 0; i < adapter.getCount(); i++) {
            UIConversation item = adapter.getItem(i);
            if (item.getConversationType() == conversation.getConversationType()
                    && item.getConversationTargetId().equals(conversation.getTargetId())) {
                return true;
            }
        }
        return false;
    }
}
