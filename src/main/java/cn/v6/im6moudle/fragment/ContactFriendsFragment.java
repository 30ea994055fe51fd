/*
 * Shows the user's friends as a searchable list, online friends first, under a search box and a
 * new-friend-request row with a count badge. onCreate sets the list type and asks
 * UserRelationshipManager to refresh friends. setData merges its friend map with
 * UserOnlineUidsManager's online uids, keeping a search copy in tmpContactBeans and an
 * online-first copy in contactBeans. The badge is first filled from RongIM's unread count for one
 * system conversation, updated by ApplyFriendNumEvent, and cleared when the row is tapped.
 * Deleting a row sends a delete-friend request, and a successful request refreshes the friend
 * list.
 */
package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.im6moudle.activity.IM6NewFriendsActivity;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ConversationTitleBean;
import cn.v6.im6moudle.delegate.ContactFriendsDelegate;
import cn.v6.im6moudle.event.ApplyFriendNumEvent;
import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.im6moudle.event.ContactOnlineStatusChangedEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserOnlineUidsManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.utils.ReportSyncMessageUtils;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 好友列表Fragment
 *
 */
public class ContactFriendsFragment extends ContactBaseFragment<ContactBean.ContactUserBean> {
    /**
     * Request row created in setHeader; friendHeaderViewVisible needs setHeader to have run first.
     */
    private View applyHeaderView;
    private EditText searchEditText;
    /**
     * Badge showing the pending request count, written only through updateApplyFriendNum.
     */
    private TextView applyFriendNumView;
    /**
     * Created once and reused across registerEvent calls.
     */
    private EventObserver eventObserver;

    @Override
    protected void friendHeaderViewVisible(boolean isVisible) {
        // Only the request row is toggled; the search header is always shown.
        applyHeaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public MultiItemTypeAdapter<ContactBean.ContactUserBean> getAdapter() {
        // Fills and sorts contactBeans before the adapter is created over it.
        setData();
        MultiItemTypeAdapter<ContactBean.ContactUserBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(
                0,
                new ContactFriendsDelegate(getActivity(), itemLayoutListener)
        );
        return adapter;
    }

    @Override
    public EditText getEditText() {
        return searchEditText;
    }

    @Override
    public List<ContactBean.ContactUserBean> getSearchResult() {
        // Matches the trimmed text as a substring of alias or rid over the unsorted full list; for
        // example "ab" matches alias "Cabin", and an empty query matches every friend.
        String searchContent = getEditText().getText().toString().trim();
        List<ContactBean.ContactUserBean> searchResult = new ArrayList<>();
        for (ContactBean.ContactUserBean contactUserBean : tmpContactBeans) {
            if (contactUserBean.getAlias().contains(searchContent)
                    || contactUserBean.getRid().contains(searchContent)) {
                searchResult.add(contactUserBean);
            }
        }
        return searchResult;
    }

    @Override
    public void setHeader(MultiItemTypeAdapter adapter, ViewGroup headerView) {
        View searchHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.contact_item_header_search, headerView, false);
        searchEditText = searchHeaderView.findViewById(R.id.search_editText_content);
        searchEditText.setHint(getString(R.string.contacts_friends_edit_search_hint));
        applyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.contact_item_header_apply, headerView, false);
        // updateApplyFriendNum skips all changes while this view is still null.
        applyFriendNumView = applyHeaderView.findViewById(R.id.text_new_friend_num);
        // Seeds the badge from the unread count of this system conversation; on error it passes 0,
        // which hides the badge.
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM, "900000004", new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                updateApplyFriendNum(integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                updateApplyFriendNum(0);
            }
        });
        applyHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap sets the request count to 0 in UnreadCountManager, reports a sync with
                // "2", clears this system conversation's unread status and recomputes the total
                // before it opens the new-friends screen.
                UnreadCountManager.getInstance().updateAppFriendNum(0);
                ReportSyncMessageUtils.reportSyncMessage("2");
                RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "900000004", null);
                UnreadCountManager.getInstance().refreshTotalUnReadCount();
                startActivity(new Intent(getContext(), IM6NewFriendsActivity.class));
            }
        });
        // Search box first, request row second.
        adapter.addHeaderView(searchHeaderView);
        adapter.addHeaderView(applyHeaderView);
        // Attaches the observer once the badge view exists, so request-count events can update it.
        registerEvent();
    }

    @Override
    public void setData() {
        Map<String, ContactBean.ContactUserBean> contactFriendsBeanMap = UserRelationshipManager.getInstance().getContactFriendsBeanMap();
        // May be null; every friend is then marked offline.
        List<String> friendsOnlineUids = UserOnlineUidsManager.getInstance().getFriendsOnlineUids();
        contactBeans.clear();
        tmpContactBeans.clear();
        if (contactFriendsBeanMap != null) {
            for (ContactBean.ContactUserBean contactUserBean : contactFriendsBeanMap.values()) {
                contactUserBean.setType(type);
                // Online status is rewritten for every bean on each call, so stale "1" values do
                // not survive a rebuild.
                if (friendsOnlineUids != null && friendsOnlineUids.contains(contactUserBean.getUid())) {
                    contactUserBean.setIsOnline("1");
                } else {
                    contactUserBean.setIsOnline("0");
                }
            }
            contactBeans.addAll(contactFriendsBeanMap.values());
            // tmpContactBeans keeps map order for search; only contactBeans is reordered.
            tmpContactBeans.addAll(contactFriendsBeanMap.values());
            // Sorts a fixed-size copy, then refills contactBeans with the sorted order.
            List contactUserBeanList = Arrays.asList(contactBeans.toArray());
            Collections.sort(contactUserBeanList, new Comparator<ContactBean.ContactUserBean>() {
                @Override
                public int compare(ContactBean.ContactUserBean o1, ContactBean.ContactUserBean o2) {
                    // "1" sorts before "0" in this descending order, so online friends come first:
                    // o1 "0" with o2 "1" gives a positive result. The stable sort keeps map order
                    // within each group.
                    return o2.getIsOnline().compareTo(o1.getIsOnline());
                }
            });
            contactBeans.clear();
            contactBeans.addAll(contactUserBeanList);
        }
    }

    @Override
    public void itemDelete(int position) {
        if (contactBeans == null || contactBeans.size() < position) {
            return;
        }
        String uid = contactBeans.get(position).getUid();
        LogUtils.e("ContactFragment", "删除好友");
        // The dialog is hidden here only on failure; after a successful request it stays open
        // until a CloseLoadingDialogEvent reaches the observer.
        showLoadingDialog(R.string.dialog_loading_text);
        new ContactListRequest().delFriend(uid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String userInfoBean) {
                // A successful request only triggers a friend-list refresh; the rows are rebuilt
                // when a FriendRelationChangedEvent reaches the observer.
                UserRelationshipManager.getInstance().refreshFriendList();
            }

            @Override
            public void error(Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public Activity getShowActivity() {
                // Supplies the host activity to the callback; this is null once the fragment is
                // detached.
                return getActivity();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingDialog();
            }
        }));
    }

    @Override
    public void itemClick(int position) {
        // Positions outside contactBeans are ignored.
        if (contactBeans != null && contactBeans.size() > position) {
            // Status "0" marks a friend conversation, where the follow list passes "1".
            String status = String.valueOf(0);
            ConversationTitleBean conversationTitleBean = new ConversationTitleBean(contactBeans.get(position), status);
            Bundle bundle = new Bundle();
            // The title bean travels under "user_info" into a private conversation keyed by the
            // friend's uid.
            bundle.putSerializable("user_info", conversationTitleBean);
            IM6IntentUtils.startIM6Conversation(getActivity(),
                    Conversation.ConversationType.PRIVATE,
                    conversationTitleBean.getUid(),
                    conversationTitleBean.getAlias(),
                    bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type 0 is what setData stamps on each friend bean.
        type = 0;
        // requireActivity throws IllegalStateException when the fragment is not attached, unlike
        // the getActivity checks used elsewhere.
        UserRelationshipManager.getInstance().refreshFriendList(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
    }

    protected void registerEvent() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String type) {
                    // Request-count events only update the badge; relation changes and
                    // online-status events typed "Friend" rebuild the list and redraw it.
                    if (event instanceof ApplyFriendNumEvent) {
                        ApplyFriendNumEvent applyFriendNumEvent = (ApplyFriendNumEvent) event;
                        updateApplyFriendNum(applyFriendNumEvent.getApplyFriendNum());
                    } else if (event instanceof FriendRelationChangedEvent
                            || (event instanceof ContactOnlineStatusChangedEvent && "Friend".equals(type))) {
                        setData();
                        refreshData();
                    } else if (event instanceof CloseLoadingDialogEvent) {
                        hideLoadingDialog();
                    }
                }
            };
        }

        // Four event classes are attached here and the same four are detached in unRegisterEvent.
        EventManager.getDefault().attach(eventObserver, ApplyFriendNumEvent.class);
        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, CloseLoadingDialogEvent.class);
        EventManager.getDefault().attach(eventObserver, ContactOnlineStatusChangedEvent.class);
    }

    protected void unRegisterEvent() {
        // Detaches the four event classes attached in registerEvent; onDestroy calls it.
        EventManager.getDefault().detach(eventObserver, ApplyFriendNumEvent.class);
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, CloseLoadingDialogEvent.class);
        EventManager.getDefault().detach(eventObserver, ContactOnlineStatusChangedEvent.class);
    }

    protected void updateApplyFriendNum(int applyFriendNum) {
        if (applyFriendNumView != null) {
            // Zero or negative counts hide the badge, and larger ones are capped at "99+": 5 shows
            // "5" and 150 shows "99+".
            if (applyFriendNum <= 0) {
                applyFriendNumView.setVisibility(View.GONE);
            } else {
                applyFriendNumView.setVisibility(View.VISIBLE);
                applyFriendNumView.setText(applyFriendNum > 99 ? "99+" : String.valueOf(applyFriendNum));
            }
        }
    }
}
