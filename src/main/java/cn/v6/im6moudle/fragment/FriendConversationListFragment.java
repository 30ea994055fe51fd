/*
 * Extends RongIM's conversation list with its own adapter, a filter rule and back-to-top support.
 * One observer, attached in onActivityCreated and detached in onDestroyView, reacts to blacklist,
 * friend relation, focus and group list events. On each event it switches on the removal check and
 * reloads every conversation type. The BackTop methods treat a view that is not a ListView as
 * already at the top.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.adapter.ConversationListAdapterEx;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.event.GroupListEvent;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.interfaces.BackTop;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息页的会话列表：私聊、群聊和系统消息。黑名单用户、不展示的系统 id 和已退出的群不显示；
 * 联系人或群列表变化后重新加载。
 */
public class FriendConversationListFragment extends ConversationListFragment implements BackTop {

    private EventObserver eventObserver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is set before super.onCreateView runs; its callback opens the SYSTEM_MSG
        // page for SYS_PRIVATE through ShowNewMessageUtils.clickTurn.
        setAdapter(new ConversationListAdapterEx(requireContext(), () ->
                ShowNewMessageUtils.clickTurn(requireActivity(), ShowNewMessageUtils.MessageType.SYSTEM_MSG, MessageTargetId.SYS_PRIVATE)));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept across view recreations, so each attach and the matching detach in onDestroyView
        // use the same instance.
        if (eventObserver == null) {
            eventObserver = (event, tag) -> {
                // Order matters: the removal-check flag is switched on before getConversationList
                // runs, so it applies to this reload.
                setNeedCheckRemoveConversation(true);
                // Passes every ConversationType value, so private, group and system conversations
                // are all reloaded together.
                getConversationList(Conversation.ConversationType.values(), false);
            };
        }
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupListEvent.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching with the view pairs with attaching in onActivityCreated, so each view lifetime
        // has one attach and one detach for each of the four events.
        EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupListEvent.class);
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // Returns true to hide a conversation; the whole rule lives in
        // MessageTargetId.isFilterRecentlyConversationList.
        return MessageTargetId.isFilterRecentlyConversationList(type, targetId);
    }

    @Override
    public void backTop() {
        // Only a ListView root is scrolled; any other root is left as it is.
        if (getView() instanceof ListView) {
            ((ListView) getView()).setSelection(0);
        }
    }

    @Override
    public boolean isTop() {
        // A null view or a root that is not a ListView counts as at the top, because the
        // instanceof test fails and the negation yields true.
        return !(getView() instanceof ListView) || ((ListView) getView()).getFirstVisiblePosition() == 0;
    }

    @Override
    public boolean hasScrollView() {
        // Reports a scrollable page unconditionally, whatever the current root view is.
        return true;
    }

    @Override
    public BackTop getCurrentBackTop() {
        // This fragment is its own BackTop target.
        return this;
    }
}
