/*
 * Shows the current user's contacts in five expandable groups and lets them pick recipients for a
 * group message. The view model's data, plus the friend and mutual-follow lists read from
 * UserRelationshipManager, are turned into groupDataList and handed to the adapter. The adapter
 * reports selection changes back through onUserSelected, which enables or disables the send
 * button. On send, the selected users are gathered across all groups with duplicate uids removed,
 * checked against the 500 limit, and passed to a confirmation dialog that also shows the total and
 * remaining send counts from the last result.
 */
package cn.v6.im6moudle.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.GroupMessagingSelectUsersAdapter;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingGroupBean;
import cn.v6.im6moudle.bean.GroupMessagingListBean;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.viewmodel.IMGroupMessagingListViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择群发好友页面
 */
@Route(path = "/im6/im_6_group_messaging_select_users")
public class IM6GroupMessagingSelectUsersActivity extends IMNewMessageDialogBaseActivity implements OnRecyclerViewListener.OnItemClickListener, OnRecyclerViewListener.OnItemLongClickListener, GroupMessagingSelectUsersAdapter.UserSelectedListener {

    private RecyclerView mExpandableRecycler;
    private TextView mSendTv;
    /**
     * One entry per group, non-empty groups first, then empty ones; the adapter and
     * getFinalSelectedList both walk this list, so it is cleared and refilled on each result.
     */
    private List<RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>> groupDataList = new ArrayList<>();
    private GroupMessagingSelectUsersAdapter adapter;
    /**
     * Uids collected by getFinalSelectedList, used to drop a user who is selected in more than one
     * group.
     */
    ArrayList<String> selectIds = new ArrayList<>();
    /**
     * Total and remaining send counts from the latest result; they stay 0 until data arrives and
     * are only read by the send dialog.
     */
    int allCount = 0;
    int leftCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_messaging_select_users);

        // initView must run before loadGroupData because the observer sets the adapter on
        // mExpandableRecycler, and initListener needs mSendTv bound.
        initTitleBar();
        initView();
        initListener();
        loadGroupData();
    }

    private void loadGroupData() {
        // The view model is scoped to this activity, so it survives configuration changes along
        // with its live data.
        IMGroupMessagingListViewModel imGroupMessagingListViewModel = new ViewModelProvider(this).get(IMGroupMessagingListViewModel.class);
        // Each emitted result rebuilds groupDataList and replaces the adapter; a null result, or
        // one without data, leaves the screen unchanged.
        imGroupMessagingListViewModel.liveData.observe(this, result -> {
            if (result != null && result.isHasData()) {
                allCount = result.getTotalNum();
                // Remaining sends are the total minus those already used, e.g. total 5 with 2 sent
                // gives leftCount 3.
                leftCount = allCount - result.getCurSendNum();
                // Cleared so a repeated emission does not append the groups a second time.
                groupDataList.clear();
                GroupMessagingGroupBean groupMessagingGroupBean1 = new GroupMessagingGroupBean();
                groupMessagingGroupBean1.setTitleName("我的守护");
                boolean hasGotData = false;
                GroupMessagingGroupBean groupMessagingGroupBean2 = new GroupMessagingGroupBean();
                groupMessagingGroupBean2.setTitleName("我的房间管理");
                GroupMessagingGroupBean groupMessagingGroupBean3 = new GroupMessagingGroupBean();
                groupMessagingGroupBean3.setTitleName("我的粉丝团成员");
                GroupMessagingGroupBean groupMessagingGroupBean4 = new GroupMessagingGroupBean();
                groupMessagingGroupBean4.setTitleName("我的好友");
                // Friend and mutual-follow groups come from local relationship data, not from the
                // server result.
                List<ContactBean.ContactUserBean> friendList = getFriendList();
                GroupMessagingGroupBean groupMessagingGroupBean5 = new GroupMessagingGroupBean();
                groupMessagingGroupBean5.setTitleName("我的互粉");
                List<ContactBean.ContactUserBean> followsList = getFollowList();
                GroupMessagingListBean groupMessagingListBean = new GroupMessagingListBean();
                groupMessagingListBean.setType(1);
                // The boolean passed to RecyclerViewData is true only for the first non-empty
                // group in this fixed order; hasGotData tracks whether that group has been placed.
                if (result.getAngelList() != null && result.getAngelList().size() > 0) {
                    groupMessagingGroupBean1.setGroupUserCount(result.getAngelList().size());
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean1, result.getAngelList(), true));
                    hasGotData = true;
                }
                if (result.getRoomAdminList() != null && result.getRoomAdminList().size() > 0) {
                    groupMessagingGroupBean2.setGroupUserCount(result.getRoomAdminList().size());
                    // Room admins get true only when the guardian group was empty.
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean2, result.getRoomAdminList(), !hasGotData));
                    if (!hasGotData)
                        hasGotData = true;
                }
                if (result.getFansList() != null && result.getFansList().size() > 0) {
                    groupMessagingGroupBean3.setGroupUserCount(result.getFansList().size());
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean3, result.getFansList(), !hasGotData));
                    if (!hasGotData)
                        hasGotData = true;
                }
                if (friendList.size() > 0) {
                    groupMessagingGroupBean4.setGroupUserCount(friendList.size());
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean4, friendList, !hasGotData));
                    if (!hasGotData)
                        hasGotData = true;
                }
                if (followsList.size() > 0) {
                    // This is the last group, so hasGotData is not updated afterwards.
                    groupMessagingGroupBean5.setGroupUserCount(followsList.size());
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean5, followsList, !hasGotData));
                }

                // Groups left with a count of 0 are appended after all non-empty ones with the
                // flag false, so every title still appears, e.g. with only friends present the
                // order is friends, guardians, admins, fans, mutual follows.
                if (groupMessagingGroupBean1.getGroupUserCount() == 0)
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean1, new ArrayList<ContactBean.ContactUserBean>(), false));
                if (groupMessagingGroupBean2.getGroupUserCount() == 0)
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean2, new ArrayList<ContactBean.ContactUserBean>(), false));
                if (groupMessagingGroupBean3.getGroupUserCount() == 0)
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean3, new ArrayList<ContactBean.ContactUserBean>(), false));
                if (groupMessagingGroupBean4.getGroupUserCount() == 0)
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean4, new ArrayList<ContactBean.ContactUserBean>(), false));
                if (groupMessagingGroupBean5.getGroupUserCount() == 0)
                    groupDataList.add(new RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>(groupMessagingGroupBean5, new ArrayList<ContactBean.ContactUserBean>(), false));


                //配置适配器
                adapter = new GroupMessagingSelectUsersAdapter(this, groupDataList, this);
                adapter.setOnItemClickListener(IM6GroupMessagingSelectUsersActivity.this);
                adapter.setOnItemLongClickListener(IM6GroupMessagingSelectUsersActivity.this);
                // A new adapter is built per result, so any selection made before a fresh emission
                // is lost.
                mExpandableRecycler.setAdapter(adapter);
            }
        });
        // Called after observe so the observer is already registered when the result is posted.
        imGroupMessagingListViewModel.getBottomMenuList();
    }

    /**
     * 获取已经选择的好友信息
     */
    private ArrayList<ContactBean.ContactUserBean> getFinalSelectedList() {
        // Reset on every call so repeated taps on send rebuild the uid set from scratch.
        selectIds.clear();
        ArrayList<ContactBean.ContactUserBean> selectedList = new ArrayList<>();
        for (int i = 0; i < groupDataList.size(); i++) {
            for (int j = 0; j < groupDataList.get(i).getGroupItem().getChildDatas().size(); j++) {
                ContactBean.ContactUserBean item = groupDataList.get(i).getGroupItem().getChildDatas().get(j);
                // A user ticked in two groups, e.g. uid "a" in both friends and mutual follows, is
                // added only once because the second occurrence finds "a" already in selectIds.
                if (item.isSelected() && !selectIds.contains(item.getUid())) {
                    selectedList.add(item);
                    selectIds.add(item.getUid());
                }
            }
        }
        return selectedList;
    }

    private void initListener() {
        mSendTv.setOnClickListener(v -> {
            ArrayList<ContactBean.ContactUserBean> finalList = getFinalSelectedList();
            // The limit counts unique users; exactly 500 passes, 501 shows the toast and stops.
            if(finalList.size()>500){
                ToastUtils.showToast(getResources().getString(R.string.group_messaging_user_limit_count));
                return;
            }
            String title = getResources().getString(R.string.group_messaging_title);
            // With no sends left, the confirm button uses a different label; the dialog is still
            // shown.
            if(leftCount == 0){
                title = getResources().getString(R.string.be_sure);
            }
            // The message is formatted with allCount and leftCount, and the confirm listener
            // receives the deduplicated list.
            Dialog normalDialog = DialogUtils.createNotificationDialogNoTitle(this
                    , getResources().getString(R.string.group_messaging_send_count_limit, allCount,leftCount), getResources().getString(R.string.cancel), title,  new GroupMessagingConfirmListener(this , finalList));
            normalDialog.show();
        });
    }


    private void initView() {
        mExpandableRecycler = findViewById(R.id.rv_selected_user_list);
        mSendTv = (TextView) findViewById(R.id.tv_next);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mExpandableRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void onGroupItemClick(int parentPosition, int groupPosition, View view) {
        // Indexed by groupPosition into groupDataList, which must be in the same order the adapter
        // was given.
        final GroupItem item = (GroupItem) groupDataList.get(groupPosition).getGroupItem();
        ImageView mArrow = view.findViewById(R.id.iv_expend_arrow);
        // Down arrow when the group reports expanded, up arrow otherwise.
        mArrow.setImageResource(item.isExpand() ? R.drawable.down_arrow_icon : R.drawable.up_arrow_icon);
    }

    @Override
    public void onChildItemClick(int parentPosition, int groupPosition, int childPosition, View view) {

    }

    @Override
    public void onGroupItemLongClick(int parentPosition, int groupPosition, View view) {

    }

    @Override
    public void onChildItemLongClick(int parentPosition, int groupPosition, int childPosition, View view) {

    }

    @Override
    public void onUserSelected(boolean selected) {
        // Driven by the adapter, so the send button's enabled state follows whatever the adapter
        // reports about the selection.
        mSendTv.setEnabled(selected);
    }

    private void initTitleBar() {
        // Only a back icon and the title are set; tapping back closes the page.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null, "选择收信人", v -> finish(), null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    /**
     * 获取好友列表
     */
    private List<ContactBean.ContactUserBean> getFriendList() {
        UserRelationshipManager userRelationshipManager = UserRelationshipManager.getInstance();
        Map contactFriendsBeanMap = userRelationshipManager.getContactFriendsBeanMap();
        // The map's values are copied into a new list, so adding to or removing from resultList
        // leaves the map unchanged.
        List<ContactBean.ContactUserBean> resultList = new ArrayList<>(contactFriendsBeanMap.values());
        // 更新选中标记信息
        for (int i = 0; i < resultList.size(); i++) {
            // Clearing the flag makes each rebuild start with no friend selected, whatever was
            // chosen before.
            resultList.get(i).setSelected(false);
        }
        return resultList;
    }

    /**
     * 获取关注列表
     */
    private List<ContactBean.ContactUserBean> getFollowList() {
        UserRelationshipManager userRelationshipManager = UserRelationshipManager.getInstance();
        Map contactFocusBeanMap = userRelationshipManager.getContactFocusBeanMap();
        List<ContactBean.ContactUserBean> resultList = new ArrayList<>(contactFocusBeanMap.values());

        // 更新选中标记信息
        for (int i = 0; i < resultList.size(); i++) {
            // Same reset as the friend list, applied to mutual-follow entries.
            resultList.get(i).setSelected(false);
        }
        return resultList;
    }

}
