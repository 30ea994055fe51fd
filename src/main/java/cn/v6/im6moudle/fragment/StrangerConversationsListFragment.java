/*
 * Stranger conversation list built on RongIM's SubConversationListFragment. MessageTargetId rules
 * decide whether each conversation is filtered. Conversations that match the clear rule also have
 * their unread status cleared, after which the app-wide unread count is refreshed. From
 * onActivityCreated until onDestroyView, it listens for BlacklistEvent, FriendRelationChangedEvent
 * and FocusEvent, and reloads the private conversation list on any of them.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class StrangerConversationsListFragment extends SubConversationListFragment {

    /**
     * Created once and reused, so attach and detach always refer to the same observer instance.
     */
    private EventObserver eventObserver;

    private void registerEvent() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String tag) {
                    // Reloads only PRIVATE conversations whichever event arrived; the event and
                    // its tag are not inspected.
                    Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                            Conversation.ConversationType.PRIVATE
                    };
                    // Sets the base class's need-check-remove flag before the reload.
                    setNeedCheckRemoveConversation(true);
                    getConversationList(conversationTypes, false);
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
    }

    private void unRegisterEvent() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroyView. A recreated view registers the same
        // observer again.
        registerEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterEvent();
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        boolean tIsFilter = MessageTargetId.isFilterStrangerConversationList(type, targetId);
        LogUtils.d(RongYunManager.TAG, "StrangerConversationsListFragment-shouldFilter--ConversationType==" + type.getName() + " targetId==" + targetId + " tIsFilter==" + tIsFilter);
        if (MessageTargetId.clearStrangerUnRead(type, targetId)) {
            LogUtils.e(RongYunManager.TAG, "StrangerConversationsListFragment 清空消息未读数 targetId：" + targetId);
            // Clearing runs asynchronously. The unread count is refreshed only on success, and
            // errors are ignored.
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    UnreadCountManager.getInstance().refreshUnReadCount();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        return tIsFilter;
    }
}
