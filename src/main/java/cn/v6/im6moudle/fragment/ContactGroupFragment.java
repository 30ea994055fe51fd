/*
 * Lists the user's groups inside the contact base screen. Rows come from UserRelationshipManager's
 * group map, a search header filters them by name or gid, and a click opens that group's chat.
 * contactBeans is the list the adapter is built on, while tmpContactBeans keeps the full set that
 * searches scan. onCreate asks the manager to refresh the group list; once the header is set up,
 * group list and group notice events reload both lists and redraw. The observer is detached in
 * onDestroy.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import cn.v6.im6moudle.delegate.ContactGroupDelegate;
import cn.v6.im6moudle.event.GroupListEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群组Fragment
 *
 */
public class ContactGroupFragment extends ContactBaseFragment<GroupInfoBean> {
    private EditText searchEditText;
    private EventObserver eventObserver;

    @Override
    public MultiItemTypeAdapter<GroupInfoBean> getAdapter() {
        // setData runs first so contactBeans already holds the current groups when the adapter is
        // built on it.
        setData();
        MultiItemTypeAdapter<GroupInfoBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(
                1,
                new ContactGroupDelegate(getActivity(), itemLayoutListener, 1)
        );
        return adapter;
    }

    @Override
    public void setData() {
        // Both lists are cleared before refilling, so a null map leaves them empty rather than
        // stale; both receive the same values in the map's iteration order.
        Map<String, GroupInfoBean> contactGroupBeanMap = UserRelationshipManager.getInstance().getContactGroupBeanMap();
        contactBeans.clear();
        tmpContactBeans.clear();
        if (contactGroupBeanMap != null) {
            contactBeans.addAll(contactGroupBeanMap.values());
            tmpContactBeans.addAll(contactGroupBeanMap.values());
        }
    }

    @Override
    public EditText getEditText() {
        return searchEditText;
    }

    @Override
    public List<GroupInfoBean> getSearchResult() {
        // Trimmed so surrounding spaces do not block a match; an empty query keeps every group,
        // since contains("") is true for any string.
        String searchContent = getEditText().getText().toString().trim();
        List<GroupInfoBean> searchResult = new ArrayList<>();
        // Scans tmpContactBeans, the full set, so the result does not depend on what contactBeans
        // currently shows. Example: with groups "abc" gid "100" and "xyz" gid "200", the query
        // "10" keeps only the first.
        for (GroupInfoBean groupInfoBean : tmpContactBeans) {
            // Case-sensitive substring match on either the group name or the gid; matching either
            // one is enough.
            if (groupInfoBean.getGName().contains(searchContent)
                    || groupInfoBean.getGid().contains(searchContent)) {
                searchResult.add(groupInfoBean);
            }
        }
        return searchResult;
    }

    @Override
    public void setHeader(MultiItemTypeAdapter adapter, ViewGroup headerView) {
        View searchHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.contact_item_header_search, headerView, false);
        // searchEditText stays null until this runs, so getEditText and getSearchResult depend on
        // the header having been set first.
        searchEditText = searchHeaderView.findViewById(R.id.search_editText_content);
        searchEditText.setHint(getString(R.string.contacts_group_edit_search_hint));
        adapter.addHeaderView(searchHeaderView);
        // Events are attached here rather than in onCreate, so reloads only begin once the header
        // and adapter exist.
        registerEvent();
    }

    /**
     * Groups are left from the group's info page, not deleted from this list.
     */
    @Override
    public void itemDelete(int position) {
    }

    @Override
    public void itemClick(int position) {
        // A position at or past the list size is ignored rather than opening a chat.
        if (contactBeans != null && contactBeans.size() > position) {
            GroupInfoBean groupInfoBean = contactBeans.get(position);
            IM6IntentUtils.startIM6GroupChat(getActivity(), groupInfoBean.getGid(), groupInfoBean.getGName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = 3;
        // Asks for a fresh group list as soon as the fragment is created, before the view and the
        // header exist.
        UserRelationshipManager.getInstance().refreshGroupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
    }

    private void registerEvent() {
        // The observer is created once and reused, so a later detach is given the same instance
        // that was attached.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String type) {
                    // Any group list or group notice event, whatever its type string, reloads both
                    // lists from the manager and then redraws.
                    setData();
                    refreshData();
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, GroupListEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
    }

    private void unRegisterEvent() {
        // Covers a fragment destroyed before setHeader ever ran, when nothing was attached.
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, GroupListEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }
}
