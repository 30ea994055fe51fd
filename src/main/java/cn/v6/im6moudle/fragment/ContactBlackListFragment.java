/*
 * Shows the user's blacklist as a searchable list under three header rows: a search box, then two
 * rows that open the room-kick and room-limit screens. onCreate sets the list type and asks
 * UserRelationshipManager to refresh the blacklist. setData copies that manager's blacklist map
 * into contactBeans for display and into tmpContactBeans for search. A BlacklistEvent rebuilds the
 * list and redraws it, and a CloseLoadingDialogEvent ends the loading dialog that itemDelete opens
 * before it asks the manager to cancel a block.
 */
package cn.v6.im6moudle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.v6.im6moudle.activity.IM6RoomKickActivity;
import cn.v6.im6moudle.activity.IM6RoomLimitActivity;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.delegate.ContactBlackListDelegate;
import cn.v6.im6moudle.event.BlacklistEvent;
import cn.v6.im6moudle.event.CloseLoadingDialogEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 黑名单Fragment
 *
 */
public class ContactBlackListFragment extends ContactBaseFragment<ContactBean.ContactUserBean> {
    /**
     * Header rows created in setHeader; they stay null until it runs, so friendHeaderViewVisible
     * depends on setHeader having run first.
     */
    private View roomLimitHeaderView;
    private View kickedOutHeaderView;
    /**
     * Search box taken from the inflated search header, returned by getEditText and read by
     * getSearchResult.
     */
    private EditText searchEditText;
    /**
     * Built on the first registerEvent call and reused afterwards, so onDestroy detaches the same
     * instance that was attached.
     */
    private EventObserver eventObserver;

    @Override
    protected void friendHeaderViewVisible(boolean isVisible) {
        // Both room header rows are shown or hidden together by the same flag.
        kickedOutHeaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        roomLimitHeaderView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public MultiItemTypeAdapter<ContactBean.ContactUserBean> getAdapter() {
        // Fills contactBeans before the adapter is built, so the adapter is created over a list
        // that already holds the blacklist.
        setData();
        MultiItemTypeAdapter<ContactBean.ContactUserBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(
                1,
                new ContactBlackListDelegate(getActivity(),itemLayoutListener)
        );
        return adapter;
    }

    @Override
    public void setData() {
        Map<String, ContactBean.ContactUserBean> contactBlackListBeanMap = UserRelationshipManager.getInstance().getContactBlackListBeanMap();
        // Both lists are emptied first, so a null map leaves an empty list rather than stale
        // entries.
        contactBeans.clear();
        tmpContactBeans.clear();
        if (contactBlackListBeanMap != null) {
            for (ContactBean.ContactUserBean contactUserBean : contactBlackListBeanMap.values()) {
                // Every bean is tagged with this fragment's type (2, set in onCreate) before it is
                // listed.
                contactUserBean.setType(type);
            }
            // contactBeans is the list handed to the adapter; tmpContactBeans keeps the full set
            // that getSearchResult filters, so a search never narrows the source it searches.
            contactBeans.addAll(contactBlackListBeanMap.values());
            tmpContactBeans.addAll(contactBlackListBeanMap.values());
        }
    }

    @Override
    public EditText getEditText() {
        return searchEditText;
    }

    @Override
    public List<ContactBean.ContactUserBean> getSearchResult() {
        // The trimmed text is matched as a substring of alias or rid, so "12" matches rid "81234";
        // an empty query matches every entry because String.contains("") is true.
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
        searchEditText.setHint(getString(R.string.contacts_black_list_edit_search_hint));
        kickedOutHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.contact_item_header_kicked_out, headerView, false);
        kickedOutHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), IM6RoomKickActivity.class));
            }
        });

        roomLimitHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.contact_item_header_room_limit, headerView, false);
        roomLimitHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), IM6RoomLimitActivity.class));
            }
        });
        // Headers are added in this order, so the search box sits above the kicked-out row and the
        // room-limit row.
        adapter.addHeaderView(searchHeaderView);
        adapter.addHeaderView(kickedOutHeaderView);
        adapter.addHeaderView(roomLimitHeaderView);
        // Attaches the observer once the headers exist; onDestroy detaches it.
        registerEvent();
    }

    @Override
    public void itemClick(int position) {
        //do nothing
    }

    @Override
    public void itemDelete(int position) {
        LogUtils.e("ContactFragment", "取消黑名单");
        // position indexes contactBeans; the uid is read before any dialog or request.
        String uid = contactBeans.get(position).getUid();
        // Nothing happens when the fragment has no activity; otherwise the loading dialog stays
        // open until a CloseLoadingDialogEvent reaches the observer.
        if (getActivity() != null) {
            showLoadingDialog(R.string.dialog_loading_text);
            UserRelationshipManager.getInstance().cancelBlack(getActivity(), uid);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type 2 is what setData stamps on each blacklist bean.
        type = 2;
        // Requests a fresh blacklist; the observer rebuilds the rows whenever a BlacklistEvent
        // arrives.
        UserRelationshipManager.getInstance().refreshBlackList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both event classes so this fragment gets no more events after it is destroyed.
        unRegisterEvent();
    }

    private void registerEvent() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String type) {
                    /**
                     * 拉取黑名单数据的广播
                     */
                    if (event instanceof BlacklistEvent) {
                        // Rebuilds both lists from the manager's current map, then redraws through
                        // refreshData.
                        contactBeans.clear();
                        setData();
                        refreshData();
                    } else if (event instanceof CloseLoadingDialogEvent) {
                        hideLoadingDialog();
                    }
                }
            };
        }
        // The observer is attached once per event class; each attach here has a matching detach in
        // unRegisterEvent.
        EventManager.getDefault().attach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().attach(eventObserver, CloseLoadingDialogEvent.class);
    }

    private void unRegisterEvent() {
        // Skips detaching when setHeader never ran and no observer was created.
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, BlacklistEvent.class);
        EventManager.getDefault().detach(eventObserver, CloseLoadingDialogEvent.class);
    }
}
