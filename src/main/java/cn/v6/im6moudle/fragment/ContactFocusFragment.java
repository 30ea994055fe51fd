/*
 * Shows the users this account follows as a searchable list, with online users sorted to the top.
 * onCreate sets the list type and requests a fresh follow list. setData merges
 * UserRelationshipManager's follow map with UserOnlineUidsManager's online uids, marking each bean
 * online or offline. It then fills tmpContactBeans in map order for search and contactBeans in
 * online-first order for display. A FocusEvent or a ContactOnlineStatusChangedEvent typed "Focus"
 * rebuilds the list, and a CloseLoadingDialogEvent hides the loading dialog.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ConversationTitleBean;
import cn.v6.im6moudle.delegate.ContactFocusDelegate;
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.im6moudle.event.ContactOnlineStatusChangedEvent;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.manager.UserOnlineUidsManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 关注Fragment
 *
 */
public class ContactFocusFragment extends ContactBaseFragment<ContactBean.ContactUserBean> {
    /**
     * Search box from the inflated header; getSearchResult reads it, so it must be set by
     * setHeader before any search.
     */
    private EditText searchEditText;
    /**
     * Created once and reused, so onDestroy detaches the same instance attached in registerEvent.
     */
    private EventObserver eventObserver;

    @Override
    public MultiItemTypeAdapter<ContactBean.ContactUserBean> getAdapter() {
        // Fills and sorts contactBeans before the adapter is created over it.
        setData();
        MultiItemTypeAdapter<ContactBean.ContactUserBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(
                1,
                new ContactFocusDelegate(getActivity(), itemLayoutListener)
        );
        return adapter;
    }

    @Override
    public void setData() {
        Map<String, ContactBean.ContactUserBean> contactFocusBeanMap = UserRelationshipManager.getInstance().getContactFocusBeanMap();
        // May be null; every bean is then marked offline.
        List<String> focusOnlineUids = UserOnlineUidsManager.getInstance().getFocusOnlineUids();
        contactBeans.clear();
        tmpContactBeans.clear();
        if (contactFocusBeanMap != null) {
            for (ContactBean.ContactUserBean contactUserBean : contactFocusBeanMap.values()) {
                contactUserBean.setType(type);
                // isOnline is rewritten for every bean on each call, so a user who went offline
                // since the last build is set back to "0".
                if (focusOnlineUids != null && focusOnlineUids.contains(contactUserBean.getUid())) {
                    contactUserBean.setIsOnline("1");
                } else {
                    contactUserBean.setIsOnline("0");
                }
            }
            // tmpContactBeans keeps map order for searching; only contactBeans is reordered below.
            contactBeans.addAll(contactFocusBeanMap.values());
            tmpContactBeans.addAll(contactFocusBeanMap.values());

            // Sorts a fixed-size copy of contactBeans and then refills contactBeans from it, which
            // reorders the displayed list without touching tmpContactBeans.
            List contactUserBeanList = Arrays.asList(contactBeans.toArray());
            // TODO: 验证在线一定要有值，可能空指针
            Collections.sort(contactUserBeanList, new Comparator<ContactBean.ContactUserBean>() {
                @Override
                public int compare(ContactBean.ContactUserBean o1, ContactBean.ContactUserBean o2) {
                    // Descending string order puts "1" (online) before "0" (offline): with o1 "0"
                    // and o2 "1" the result is positive, so o1 sorts after o2. Collections.sort is
                    // stable, so map order is kept within each group.
                    return o2.getIsOnline().compareTo(o1.getIsOnline());
                }
            });
            contactBeans.clear();
            contactBeans.addAll(contactUserBeanList);
        }
    }

    @Override
    public EditText getEditText() {
        return searchEditText;
    }

    @Override
    public List<ContactBean.ContactUserBean> getSearchResult() {
        // Filters the unsorted full list by substring of alias or rid, so results come back in map
        // order rather than online-first; an empty query matches all.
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
        searchEditText.setHint(getString(R.string.contacts_focus_edit_search_hint));
        adapter.addHeaderView(searchHeaderView);
        // Attaches the observer only after the search header exists.
        registerEvent();
    }

    @Override
    public void itemDelete(int position) {
        LogUtils.e("ContactFragment", "取消关注");
        ContactBean.ContactUserBean contactUserBean = contactBeans.get(position);
        // A null entry at position ends the call without opening a dialog.
        if (contactUserBean == null) {
            return;
        }
        if (getActivity() != null) {
            // No request is sent here; unfollowing goes through ContactOperatorDialog with the
            // CANCEL_FOCUS action and this fragment.
            new ContactOperatorDialog(contactUserBean, this, ContactOperatorDialog.Action.CANCEL_FOCUS).show();
        }
    }

    @Override
    public void itemClick(int position) {
        // Positions outside contactBeans are ignored.
        if (contactBeans != null && contactBeans.size() > position) {
            // Status "1" travels with the title bean for followed users, where the friends list
            // passes "0".
            String status = String.valueOf(1);
            ConversationTitleBean conversationTitleBean = new ConversationTitleBean(contactBeans.get(position), status);
            Bundle bundle = new Bundle();
            // The title bean is stored under "user_info" and passed to a private conversation that
            // is opened with the bean's uid and alias.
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
        // type 1 is what setData stamps on each followed-user bean.
        type = 1;
        // Requests a fresh follow list; the observer rebuilds the rows whenever a FocusEvent
        // arrives.
        UserRelationshipManager.getInstance().refreshFocusList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
    }

    private void registerEvent() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String type) {
                    /**
                     * 更新在线离线
                     */
                    if (event instanceof FocusEvent
                            || (event instanceof ContactOnlineStatusChangedEvent && "Focus".equals(type))
                            ) {
                        // Online-status events are filtered by their type string, so only those
                        // typed "Focus" rebuild this list.
                        contactBeans.clear();
                        setData();
                        refreshData();
                    } else if (event instanceof CloseLoadingDialogEvent) {
                        hideLoadingDialog();
                    }
                }
            };
        }
        // Three event classes are attached here and the same three are detached in
        // unRegisterEvent.
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
        EventManager.getDefault().attach(eventObserver, CloseLoadingDialogEvent.class);
        EventManager.getDefault().attach(eventObserver, ContactOnlineStatusChangedEvent.class);
    }

    private void unRegisterEvent() {
        // Skips detaching when no observer was ever created.
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
        EventManager.getDefault().detach(eventObserver, CloseLoadingDialogEvent.class);
        EventManager.getDefault().detach(eventObserver, ContactOnlineStatusChangedEvent.class);
    }
}
