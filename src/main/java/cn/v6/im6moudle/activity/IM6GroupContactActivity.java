/*
 * Runs a contact picker over the user's friends and followed users, and also their groups when
 * sharing a mini video. The chosen mode decides what a tap does: it toggles a user for group
 * creation, invitation or a fans group, or it opens a share dialog. onCreate reads the intent,
 * then loads the lists, builds the title bar and the views, and registers for relationship events,
 * in that order. Selection lives in the shared OperationUidManager singleton, and selectedUids
 * mirrors its uid string. The presenter fetches group info and members and calls back into
 * setGroupInfoData and setGroupMemberData.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.bean.ShareType;
import cn.v6.im6moudle.bean.ShareTypeMiniVideo;
import cn.v6.im6moudle.delegate.ContactGroupDelegate;
import cn.v6.im6moudle.dialog.GroupShareDialog;
import cn.v6.im6moudle.dialog.ShareToImDialog;
import cn.v6.im6moudle.event.FocusEvent;
import cn.v6.im6moudle.event.FriendRelationChangedEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.presenter.IM6GroupContactPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupContactIView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Contact selection screen. The behaviour of every row, button and tab branches on contactType,
 * which is fixed in onCreate and reread on no later path.
 */
@Route(path = "/im6/im_6_group_contact_activity")
public class IM6GroupContactActivity extends IMNewMessageDialogBaseActivity implements IM6GroupContactIView {

    private IM6GroupContactPresenter presenter;
    /**
     * Passed to setResult when the fans-group confirm action returns the picked uids and their
     * count to the caller.
     */
    public static final int SELECTED_TUID_RESULT_CODE = 10;//给群创建页返回的标识

    /**
     * Only these five values are handled. Any other type still gets selectable rows and a visible
     * confirm button that does nothing when tapped.
     */
    private int contactType;//联系人界面用途（1：创建群聊  2：添加群成员 3：联系人分享用户名片 4：分享小视频 5：粉丝群）
    private String groupId;
    private ShareType shareType;
    /**
     * Stored by the presenter callback and passed to GroupShareDialog when a user card is shared.
     */
    private GroupInfoBean groupInfo;
    private Button confirmButton;//底部弹出按钮

    private TextView friendTab;
    private TextView focusTab;
    private TextView groupTab;
    private RecyclerView friendRecycler;
    private RecyclerView focusRecycler;
    private RecyclerView groupRecycler;
    /**
     * 好友数据
     */
    protected List<ContactBean.ContactUserBean> mMyFriendList = new CopyOnWriteArrayList<>();
    /**
     * 关注数据
     */
    protected List<ContactBean.ContactUserBean> mMyFocusList = new CopyOnWriteArrayList<>();
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> friendAdapter;
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> focusAdapter;

    /**
     * Filled only in mode 4, where it feeds the group tab.
     */
    protected List<GroupInfoBean> contactBeans = new CopyOnWriteArrayList<>();
    private MultiItemTypeAdapter<GroupInfoBean> groupAdapter;

    private EventObserver eventObserver;

    /**
     * Text copy of the manager's selection. It is sent to createGroup and inviteGroup and returned
     * in fans mode, so it has to be refreshed after every change to the manager.
     */
    private String selectedUids = "";
    private String confirmText = "";
    /**
     * Uids already in the group, collected only in mode 2. They block selection of those users and
     * mark their rows with a flag.
     */
    private List<String> existingMemberUids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_contact);
        // The key is spelled "vTpye". A value of "video" forces mode 4 and ignores the other
        // extras, including key_group_select_contact_type.
        String vType = getIntent().getStringExtra("vTpye");
        if(!TextUtils.isEmpty(vType) && "video".equals(vType)){
            contactType = 4;
            String vid = getIntent().getStringExtra("vid");
            String vName = getIntent().getStringExtra("vName");
            String vPicture = getIntent().getStringExtra("vPicture");
            shareType = new ShareTypeMiniVideo(vid, vName, vPicture);
        }else{
            // With no type extra the screen defaults to mode 1 (create group).
            contactType = getIntent().getIntExtra("key_group_select_contact_type", 1);
            groupId = getIntent().getStringExtra("key_group_gid");
            shareType = (ShareType) getIntent().getSerializableExtra("key_share_selector");
            if (isFansGroupType()) {
                // Fans mode starts from a selection supplied by the caller, which initData then
                // loads into the manager.
                selectedUids = getIntent().getStringExtra("uid");
            }
        }
        // The steps must run in this order. The title bar and initView read contactType, and the
        // adapters wrap the lists that initData fills.
        initData();
        initTitleBar();
        initView();
        registerEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.onDestroy();
        }
        // Removes the observers attached in registerEvents so that later events do not reach this
        // finished activity.
        unregisterEvents();
    }

    @Override
    public void setGroupInfoData(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public void setGroupMemberData(GroupMemberBean bean) {
        // Existing members matter only when inviting. The uids come from three member lists (list,
        // noInFansbadge, msg15DayAgo), and the same uid may be added more than once.
        if (contactType == 2 && bean != null) {
            existingMemberUids.clear();
            if (bean.getList() != null) {
                for (GroupMemberInfoBean memb : bean.getList()) {
                    existingMemberUids.add(memb.getUid());
                }
            }
            if (bean.getNoInFansbadge() != null) {
                for (GroupMemberInfoBean memb : bean.getNoInFansbadge()) {
                    existingMemberUids.add(memb.getUid());
                }
            }
            if (bean.getMsg15DayAgo() != null) {
                for (GroupMemberInfoBean memb : bean.getMsg15DayAgo()) {
                    existingMemberUids.add(memb.getUid());
                }
            }
        }
        // Rebinding the rows makes convert read existingMemberUids again, which disables those
        // selectors and shows the member flag.
        if(friendAdapter != null){
            friendAdapter.notifyDataSetChanged();
        }
        if(focusAdapter != null){
            focusAdapter.notifyDataSetChanged();
        }
        updateDividers();
    }

    private void updateConfirmButtonText() {
        // Only modes 1 and 2 set a label. In modes 3, 4 and 5 the button is hidden. Example: with
        // 3 users picked in mode 1, the text comes from R.string.create_group formatted with 3.
        if (contactType == 2) {
            confirmButton.setText("立即邀请");
        } else if (contactType == 1) {
            if (OperationUidManager.getInstance().getSelectUidCount() == 0) {
                confirmButton.setText("立即创建");
            } else {
                confirmButton.setText(getString(R.string.create_group, OperationUidManager.getInstance().getSelectUidCount()));
            }
        }
    }

    private void initData() {
        mMyFriendList.clear();
        mMyFocusList.clear();
        contactBeans.clear();
        // A new presenter is made on each call, including the reloads triggered by events.
        presenter = new IM6GroupContactPresenter(this);

        Map<String, ContactBean.ContactUserBean> myFriendList = UserRelationshipManager.getInstance().getContactFriendsBeanMap();
        if (null != myFriendList && !myFriendList.isEmpty()) {
            mMyFriendList.addAll(myFriendList.values());
        }
        Map<String, ContactBean.ContactUserBean> myFocusList = UserRelationshipManager.getInstance().getContactFocusBeanMap();
        if (null != myFocusList && !myFocusList.isEmpty()) {
            mMyFocusList.addAll(myFocusList.values());
        }
        // Groups are loaded only for mini-video sharing. Other modes never show a group tab.
        if (4 == contactType) {
            Map<String, GroupInfoBean> myGroupBeanList = UserRelationshipManager.getInstance().getContactGroupBeanMap();
            contactBeans.clear();
            if (myGroupBeanList != null) {
                contactBeans.addAll(myGroupBeanList.values());
            }
        }
        // 初始化操作列表
        OperationUidManager.getInstance().init();


        // Applied after init(), which resets the manager, so the caller's preselection survives.
        if (isFansGroupType()) {
            // 如果是 粉丝群，根据 intent 的数据为基础进行选择
            OperationUidManager.getInstance().setSelectUid(selectedUids);
        }

        // 如果是创建页面，选择通讯录后提交请求
        if (1 != contactType) {
            // 获取群聊的信息
            if (presenter != null) {
                // Mode 1 has no group yet. Every other mode asks for the group's info and members
                // using the groupId from the intent, which is never set in mode 4.
                presenter.getGroupInfoData(this, groupId, false);
                presenter.getGroupInfoMemberData(groupId);
            }
        }
    }

    private void initView() {
        // Mode 4 shows a third tab, so the tab row gets 20dp side margins instead of 50dp.
        if(4 != contactType){
            LinearLayout layoutTab = findViewById(R.id.layout_tab);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutTab.getLayoutParams();
            params.setMargins(DensityUtil.dip2px(50), 0,DensityUtil.dip2px(50),0);
            layoutTab.setLayoutParams(params);
        }else{
            LinearLayout layoutTab = findViewById(R.id.layout_tab);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutTab.getLayoutParams();
            params.setMargins(DensityUtil.dip2px(20), 0,DensityUtil.dip2px(20),0);
            layoutTab.setLayoutParams(params);
        }
        // Tab initialization
        friendTab = findViewById(R.id.tv_my_friend);
        friendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        friendRecycler = findViewById(R.id.rv_my_friend);
        friendRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        
        focusTab = findViewById(R.id.tv_my_focus);
        focusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        focusRecycler = findViewById(R.id.rv_my_focus);
        focusRecycler.setLayoutManager(new LinearLayoutManager(mActivity));

        // Group tab only for the mini video share type
        if(4 == contactType){
            groupTab = findViewById(R.id.tv_my_group);
            groupTab.setVisibility(View.VISIBLE);
            groupTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(2);
                }
            });
            groupRecycler = findViewById(R.id.rv_my_group);
            groupRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        }

        // Initialize adapters
        initAdapters();
        updateDividers();

        confirmButton = findViewById(R.id.btn_group_confirm);
        updateConfirmButtonText();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same empty check covers creating and inviting. Only modes 1 and 2 reach the
                // presenter, with the current selectedUids string.
                if (OperationUidManager.getInstance().getSelectUidCount() ==0) {
                    ToastUtils.showToast("请选择您要邀请的联系人");
                    return;
                }

                if (presenter != null) {
                    if (contactType == 1) {
                        presenter.createGroup(mActivity, selectedUids);
                    } else if (contactType == 2) {
                        presenter.inviteGroup(mActivity, groupId, selectedUids);
                    }
                }
            }
        });

        // These modes act on row taps or on the title-bar confirm, so the bottom button is hidden.
        if (3 == contactType ||
                4 == contactType ||
                isFansGroupType()) {
            confirmButton.setVisibility(View.GONE);
        }

        // Default to first tab
        switchTab(0);
    }

    private void initAdapters() {
        friendAdapter = createContactAdapter(mMyFriendList);
        friendAdapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        friendRecycler.setAdapter(friendAdapter);
        
        focusAdapter = createContactAdapter(mMyFocusList);
        focusAdapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        focusRecycler.setAdapter(focusAdapter);

        // Group rows use view type 3 through ContactGroupDelegate. A tap opens the share dialog
        // for the group at that position, and delete does nothing.
        if(4 == contactType){
            groupAdapter = new MultiItemTypeAdapter<>(this, contactBeans);
            ContactGroupDelegate delegate = new ContactGroupDelegate(IM6GroupContactActivity.this, new ContactBaseFragment.ItemLayoutListener() {
                @Override
                public void click(int pos) {
                    new ShareToImDialog(mActivity, shareType).showDialog(contactBeans.get(pos));
                }

                @Override
                public void delete(int position) {

                }
            });
            groupAdapter.addItemViewDelegate(3, delegate);
            groupAdapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
            groupRecycler.setAdapter(groupAdapter);
        }
    }

    private void updateDividers() {
        // The divider's left inset is 76dp for card sharing (mode 3) and 106dp otherwise. A
        // decoration is added only to lists that are non-empty at call time, and each call adds
        // another one.
        DividerDecoration spaceItemDecoration = new DividerDecoration(
                ContextCompat.getColor(ContextHolder.getContext(), R.color.c_f0f0f0),
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px),
                DensityUtil.dip2px(3 == contactType ? 76 : 106),
                0
        );
        if (!mMyFriendList.isEmpty()) {
            friendRecycler.addItemDecoration(spaceItemDecoration);
        }
        if (!mMyFocusList.isEmpty()) {
            focusRecycler.addItemDecoration(spaceItemDecoration);
        }
        if (4 == contactType && !contactBeans.isEmpty()) {
            groupRecycler.addItemDecoration(spaceItemDecoration);
        }
    }

    private void registerEvents() {
        // The observer is created once and reused, so detach in unregisterEvents gets the same
        // instance that was attached.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String tag) {
                    if (obj instanceof FriendRelationChangedEvent || obj instanceof FocusEvent || obj instanceof GroupNoticeEvent) {
                        initData();
                        // initData() resets the selection, so the current picks are restored and
                        // the adapters are told about the reloaded lists.
                        if (!isFansGroupType()) {
                            // In fans mode initData has already loaded the selection, so it is
                            // restored here only for the other modes.
                            OperationUidManager.getInstance().setSelectUid(selectedUids);
                        }
                        // Re-read the selection so the string matches the manager after the
                        // reload.
                        selectedUids = OperationUidManager.getInstance().getSelectUid();
                        if (friendAdapter != null) {
                            friendAdapter.notifyDataSetChanged();
                        }
                        if (focusAdapter != null) {
                            focusAdapter.notifyDataSetChanged();
                        }
                        if (groupAdapter != null) {
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
        }

        EventManager.getDefault().attach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, FocusEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
    }

    private void unregisterEvents() {
        // Nothing was attached if registerEvents never ran.
        if (eventObserver == null) return;
        EventManager.getDefault().detach(eventObserver, FriendRelationChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, FocusEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }

    private void initTitleBar() {
        // Only fans mode gets the right-hand title text. The right click handler also acts only in
        // that mode and returns the uids and the count.
        if (isFansGroupType()) {
            confirmText = "确认";
        }
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                confirmText, null,  "选择联系人",
                view -> finish(), view -> {
                    if (isFansGroupType()) {
                        Intent data = new Intent();
                        data.putExtra("tuid", selectedUids);
                        data.putExtra("count", OperationUidManager.getInstance().getSelectUidCount());
                        setResult(SELECTED_TUID_RESULT_CODE, data);
                        finish();
                    }
                });
        getTitleView().getPaint().setFakeBoldText(true);
    }

    private boolean isFansGroupType() {
        return contactType == 5;
    }

    //联系人分享给云群
    private void showGroupShareDialog(ContactBean.ContactUserBean bean) {
        GroupShareDialog dialog = new GroupShareDialog(mActivity);
        dialog.showDialog(bean, groupInfo);
    }

    /**
     * Index 0 is friends, 1 is followed users and 2 is groups, which exists only in mode 4. The
     * chosen tab shows in bold at 15sp and the others in normal weight at 14sp.
     */
    private void switchTab(int position) {
        friendRecycler.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        friendTab.setSelected(position == 0);
        friendTab.setTypeface(position == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        friendTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 15 : 14);
        
        focusRecycler.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        focusTab.setSelected(position == 1);
        focusTab.setTypeface(position == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        focusTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? 15 : 14);

        if(4 == contactType){
            groupRecycler.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            groupTab.setSelected(position == 2);
            groupTab.setTypeface(position == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            groupTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 2 ? 15 : 14);
        }
    }

    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> createContactAdapter(List<ContactBean.ContactUserBean> dataList) {
        return new SimpleItemTypeAdapter<ContactBean.ContactUserBean>(this, R.layout.item_im_group_contact, dataList) {
            @Override
            protected void convert(ViewHolder holder, final ContactBean.ContactUserBean contactUser, final int pos) {
                holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Modes 3 and 4 share on tap. Every other mode toggles selection and
                        // rebinds just this row so its selector shows the new state.
                        if (contactType == 3) {
                            // 用户名片分享
                            showGroupShareDialog(contactUser);
                        } else if (4 == contactType) {
                            // 分享联系人
                            new ShareToImDialog(mActivity, shareType).showDialog(contactUser);
                        } else {
                            if (checkSelectLimit(contactUser)) return;
                            toggleUserSelection(contactUser.getUid());
                            notifyItemChanged(pos);
                        }
                    }
                });

                ImageView ivSelectUser = (ImageView) holder.getView(R.id.iv_select_user);
                ivSelectUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selector is hidden in sharing modes, and this guard also ignores
                        // taps that reach it.
                        if (contactType == 3 || 4 == contactType) {
                            return;
                        }
                        if (checkSelectLimit(contactUser)) return;
                        toggleUserSelection(contactUser.getUid());
                        notifyItemChanged(pos);
                    }
                });

                // Existing members get a disabled selector and the flag. checkSelectLimit also
                // rejects them if the row itself is tapped.
                if (contactType == 2) {
                    ivSelectUser.setEnabled(!existingMemberUids.contains(contactUser.getUid()));
                    holder.getView(R.id.tv_group_contact_flag).setVisibility(existingMemberUids.contains(contactUser.getUid()) ? View.VISIBLE : View.GONE);
                }
                ivSelectUser.setSelected(OperationUidManager.getInstance().isSelect(contactUser.getUid()));
                ivSelectUser.setVisibility(contactType == 3 || 4 == contactType ? View.GONE : View.VISIBLE);

                V6ImageView sivUserHead = (V6ImageView) holder.getView(R.id.siv_user_head);
                sivUserHead.setImageURI(contactUser.getPicuser());
                sivUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
                tvUserName.setText(contactUser.getAlias());
                TextView tvRoomNum = (TextView) holder.getView(R.id.tv_user_room_num);
                // Full-width parentheses around the room id, so rid "123" shows as "（123）".
                String roomID = String.format("（%s）", contactUser.getRid());
                tvRoomNum.setText(roomID);
                ImageView ivAnchorLevel = (ImageView) holder.getView(R.id.iv_anchor_level);
                // Integer.parseInt throws NumberFormatException if either rank string is null or
                // not a whole number. wealthrank picks the star-level image and coin6rank picks
                // the wealth image.
                int imageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(contactUser.getWealthrank()));
                ivAnchorLevel.setImageResource(imageResource);
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(contactUser.getCoin6rank()),
                        (ImageView) holder.getView(R.id.iv_wealth_level));
            }
        };
    }

    /**
     * Returns true when the tap must be ignored. Example in mode 1 with 50 selected: tapping a
     * 51st user shows the 50-person toast, while tapping one of the 50 returns false and deselects
     * them. Fans mode allows up to 200 instead.
     */
    private boolean checkSelectLimit(ContactBean.ContactUserBean contactUser) {
        if (existingMemberUids.contains(contactUser.getUid())) return true;
        // Deselecting an already selected user is always allowed.
        if (OperationUidManager.getInstance().isSelect(contactUser.getUid())) return false;
        // Checked with >= before adding, so the count can reach exactly 50 and no more.
        if (!isFansGroupType() && OperationUidManager.getInstance().getSelectUidCount() >= 50) {
            ToastUtils.showToast("您只能创建50人的群聊");
            return true;
        }
        if (isFansGroupType() && OperationUidManager.getInstance().getSelectUidCount() >= 200) {
            ToastUtils.showToast("您只能创建200人的主播粉丝群");
            return true;
        }
        return false;
    }

    private void toggleUserSelection(String uid) {
        // An empty uid is never added to or removed from the manager.
        if (TextUtils.isEmpty(uid)) return;
        
        if (OperationUidManager.getInstance().isSelect(uid)) {
            OperationUidManager.getInstance().unselectUser(uid);
        } else {
            OperationUidManager.getInstance().selectUser(uid);
        }
        // The selection string, the button label and the button highlight are all refreshed after
        // every toggle, and the button is highlighted only while at least one user is selected.
        selectedUids = OperationUidManager.getInstance().getSelectUid();
        updateConfirmButtonText();
        confirmButton.setSelected(OperationUidManager.getInstance().getSelectUidCount() != 0);
    }
}
