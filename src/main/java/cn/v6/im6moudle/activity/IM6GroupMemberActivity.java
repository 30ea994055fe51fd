/*
 * Lists a group's members for three uses: managers (groupType "1" or "2") select and remove
 * members, add-admin mode offers only utype "3" members for promotion, and mention mode turns a
 * row tap into a Rong mention that closes the screen. onCreate reads intent extras and builds the
 * title bar and adapter; initData calls init on the shared OperationUidManager and asks the
 * presenter for members, which return through setMemberData into the members list the adapter
 * reads. Row taps toggle uids in that singleton, and selectedUids caches its joined string for the
 * remove and add-admin requests. A GroupNoticeEvent observer reloads on member changes.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.im6moudle.presenter.IM6GroupMemberPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupMemberIView;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseDialogBindingFragment;
import com.example.im6moudle.R;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im6/im_6_group_member_activity")
public class IM6GroupMemberActivity extends IMNewMessageDialogBaseActivity implements IM6GroupMemberIView {
    /**
     * Same object as this, kept as the Context handed to dialogs, the adapter and presenter calls.
     */
    private Activity activity;
    private TextView addAdminButton;
    private IM6GroupMemberPresenter presenter;
    /**
     * Joined uid string from OperationUidManager, refreshed only in toggleUserSelection;
     * removeMember and addAdmin send it as is.
     */
    private String selectedUids;
    /**
     * Last row tapped, set even when the tap selects nothing, so onActivityResult can reopen that
     * member's info dialog.
     */
    private GroupMemberInfoBean selectedMember;
    /**
     * True when the viewer's groupType is "1" or "2"; only then does the title bar get the
     * manage/remove button.
     */
    private boolean isManager = false;
    private String groupId;
    private String groupType;

    /**
     * Set from the "key_group_is_add_admin" extra; forces select mode on and limits the list to
     * utype "3" members.
     */
    private boolean isAddAdminMode = false;
    private RecyclerView recyclerView;
    private DividerDecoration divider;
    private SimpleItemTypeAdapter<GroupMemberInfoBean> adapter;
    private List<GroupMemberInfoBean> members = new ArrayList<>();
    private EventObserver noticeObserver;
    /**
     * Drives whether rows show the select icon, the divider's left inset and the title bar button
     * texts.
     */
    private boolean isSelectMode = false;
    /**
     * Admin slots left, shown in the add-admin button label: reset to 4 on each load and lowered
     * once per utype "2" member in add-admin mode.
     */
    private int adminLimit = 0;
    /**
     * Existing utype "2" members, counted only in add-admin mode and used for the four-admin cap
     * on selection.
     */
    private int adminCount = 0;

    /**
     * Filled by the generated injector in onCreate; when true every row tap mentions that member
     * instead of selecting.
     */
    @Autowired(name = "key_group_is_mention")
    public boolean isMention = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any row can be tapped, since it sets isMention from the intent extras.
        V6Router.getInstance().inject(this);
        groupType = getIntent().getStringExtra("key_group_utype");
        // For example groupType "2" gives isManager true, while "3" or a missing extra gives
        // false.
        isManager = "1".equals(groupType) || "2".equals(groupType);
        groupId = getIntent().getStringExtra("key_group_gid");
        isAddAdminMode = getIntent().getBooleanExtra("key_group_is_add_admin", false);
        // The layout must be set before initTitleBar and initView look up their views.
        setContentView(R.layout.activity_im6_group_member);
        activity = this;
        // Created before initData, which is the first caller of the presenter.
        presenter = new IM6GroupMemberPresenter(this);
        initTitleBar();
        initView();
        initData();
        // Paired with unregisterNoticeEvent in onDestroy.
        registerNoticeEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Detaching stops GroupNoticeEvent from calling initData after the screen is gone.
        unregisterNoticeEvent();
    }

    private void initTitleBar() {
        // Kept so both title bar click handlers can restore the back icon when select mode ends.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        // Add-admin mode starts in select mode with no right button, and its back button only
        // finishes.
        if (isAddAdminMode) {
            isSelectMode = true;
            initDefaultTitleBar(null, leftDrawable, null, null, "添加管理员", v -> finish(), null);
        } else {
            // The left button leaves select mode if it is on, else finishes; the right button,
            // only for managers, enters select mode on the first tap and asks to remove on the
            // next.
            initDefaultTitleBar(getLeftButtonText(), leftDrawable, getRightButtonText(), null, "成员列表", v -> {
                if (isSelectMode) {
                    isSelectMode = false;
                    refreshSelectMode(leftDrawable);
                } else {
                    finish();
                }
            }, isManager ? v -> {
                if (!isSelectMode) {
                    isSelectMode = true;
                    refreshSelectMode(leftDrawable);
                } else {
                    showRemoveDialog();
                }
            } : null);
            getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
        }
        getTitleView().getPaint().setFakeBoldText(true);
        setTitlteBarDivVisible(false);
    }

    private void showRemoveDialog() {
        // The count comes from the shared selection manager; selectedUids holds the same selection
        // as a joined string.
        int selectUidCount = OperationUidManager.getInstance().getSelectUidCount();
        if (selectUidCount == 0) {
            ToastUtils.showToast("请选择您要移除的成员");
            return;
        }
        // Removal only runs after confirmation; the presenter reports success through
        // removeMemberSuccess.
        GroupAskDialog groupAskDialog = new GroupAskDialog(activity, "您确认要将成员移除本群吗?", "确定移除", v -> {
            if (presenter != null) {
                presenter.removeMember(activity, groupId, selectedUids);
            }
        });
        groupAskDialog.show();
    }

    /**
     * Every row must rebind because convert reads isSelectMode for the icon's visibility and
     * enabled state, and the divider inset moves between 76 and 106 dp.
     */
    private void refreshSelectMode(Drawable leftDrawable) {
        setTitleBarButtons(leftDrawable);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateDivider();
    }

    private void setTitleBarButtons(Drawable leftDrawable) {
        setTitleBarRight(getRightButtonText(), null);
        // In manager select mode the left button shows "取消" text without the back icon; otherwise
        // it shows the back icon.
        setTitleBarLeft(getLeftButtonText(), isManager && isSelectMode ? null : leftDrawable);
    }

    private String getRightButtonText() {
        // Managers get "移除" in select mode and "管理" otherwise; everyone else gets null.
        return isManager ? isSelectMode ? "移除" : "管理" : null;
    }

    private String getLeftButtonText() {
        return isManager && isSelectMode ? "取消" : null;
    }

    private void initView() {
        // The bottom add-admin bar is used only in this mode, so addAdminButton stays null
        // otherwise.
        if (isAddAdminMode) {
            View rlBottom = findViewById(R.id.rl_group_bottom_add_admin);
            rlBottom.setVisibility(View.VISIBLE);
            addAdminButton = findViewById(R.id.tv_group_bottom_add_admin);
            // Ignores quick repeat taps and needs at least one selected member before asking the
            // presenter to add admins; success arrives in addAdminSuccess.
            addAdminButton.setOnClickListener(v -> {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                int count = OperationUidManager.getInstance().getSelectUidCount();
                if (count == 0) {
                    ToastUtils.showToast("请选择您要添加的管理员");
                    return;
                }
                presenter.addAdmin(activity, groupId, selectedUids);
            });
        }
        recyclerView = findViewById(R.id.rv_group_membar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        updateDivider();
        // Built once with the members list; setMemberData changes that list and then notifies the
        // adapter.
        if (adapter == null) {
            adapter = new SimpleItemTypeAdapter<GroupMemberInfoBean>(activity, R.layout.item_group_member, members) {

                // Binds one row: header rows of type 1 or 2 show just their title, while member
                // rows get the tap handler, select icon, avatar, names, level images, role badge
                // and flags.
                @Override
                protected void convert(ViewHolder holder, GroupMemberInfoBean data, int position) {
                    ConstraintLayout commonLayout = holder.getView(R.id.v_normal_item);
                    TextView nonActiveTitle = holder.getView(R.id.no_active_user_title);

                    // Types 1 and 2 are section headers added by addExtraSections; they return
                    // before any listener is set, and both visibilities are set on every bind
                    // since views are recycled.
                    if (data.getType() == 1
                            || data.getType() == 2) {
                        commonLayout.setVisibility(View.GONE);
                        nonActiveTitle.setVisibility(View.VISIBLE);
                        nonActiveTitle.setText(data.getTypeName());
                        return;
                    } else {
                        commonLayout.setVisibility(View.VISIBLE);
                        nonActiveTitle.setVisibility(View.GONE);
                    }

                    final ImageView selectIcon = holder.getView(R.id.iv_select_user);
                    View rootView = holder.getView(R.id.layout_root);

                    // Checks run in order: mention mode wins, then rows without a uid, a disabled
                    // select icon, and the viewer's own uid each stop the tap without selecting.
                    rootView.setOnClickListener(v -> {
                        if (isMention) {
                            mentionMember(data);
                            return;
                        }
                        selectedMember = data;
                        String uid = data.getUid();
                        if (TextUtils.isEmpty(uid)) {
                            return;
                        }

                        // The icon's enabled flag, set further down in this bind, encodes who may
                        // be selected; outside select and add-admin modes it is disabled, so taps
                        // select nothing.
                        if (!selectIcon.isEnabled()) {
                            return;
                        }

                        if (!TextUtils.equals(UserInfoUtils.getLoginUID(), uid)) {
                            // 不能选中自己
                            if (isAddAdminMode) {
                                if (!OperationUidManager.getInstance().isSelect(uid)) {
                                    // Cap on admins, checked only when adding a uid: with
                                    // adminCount 2 and two already selected, a third pick gives 2
                                    // + 2 + 1 = 5 > 4 and is refused.
                                    if (adminCount + OperationUidManager.getInstance().getSelectUidCount() + 1 > 4) {
                                        ToastUtils.showToast("您只能设置4位管理员");
                                        return;
                                    }
                                }
                                toggleUserSelection(uid);
                                updateAddAdminButton(OperationUidManager.getInstance().getSelectUidCount());
                                // Rebinds this row so its icon shows the new selected state.
                                notifyItemChanged(position);
                            } else {
                                toggleUserSelection(uid);
                                notifyItemChanged(position);
                            }

                        }

                    });

                    selectIcon.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
                    // The selected look comes from the shared manager, so a recycled row still
                    // shows the right state.
                    selectIcon.setSelected(OperationUidManager.getInstance().isSelect(data.getUid()));
                    V6ImageView headView = holder.getView(R.id.siv_user_head);
                    headView.setImageURI(data.getPicuser());
                    headView.setOnClickListener(v -> {
                        showUserInfo(data);
                    });
                    TextView nameView = holder.getView(R.id.tv_user_name);
                    String nickName = data.getAlias();
                    nameView.setText(nickName);
                    TextView numberView = holder.getView(R.id.tv_user_room_num);
                    String rid = "（" + data.getRid() + "）";
                    numberView.setText(rid);
                    ImageView starLevel = holder.getView(R.id.iv_anchor_level);
                    // wealthrank and coin6rank must be numeric strings, since Integer.parseInt
                    // turns them into the level numbers for the images.
                    int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(data.getWealthrank()));
                    starLevel.setImageResource(starLevelImageResource);

                    ImageView wealthLevel = holder.getView(R.id.iv_wealth_level);
                    WealthRankImageUtils.setWealthImageView(Integer.parseInt(data.getCoin6rank()), wealthLevel);

                    TextView userMember = holder.getView(R.id.tv_group_member_flag);
                    ImageView isAdmin = holder.getView(R.id.tv_user_identity);
                    String utype = data.getUtype();
                    // True for the viewer's own row, which shows the member flag and can't be
                    // picked for removal.
                    boolean member = TextUtils.equals(UserInfoUtils.getLoginUID(), data.getUid());

                    // In add-admin mode every row is enabled, and the list holds only utype "3"
                    // members, section members included.
                    if (isAddAdminMode || !isSelectMode) {
                        selectIcon.setEnabled(isAddAdminMode);
                    } else {
                        // 选择要移除的成员
                        // 移除的时候 不能选择自己 和 群主，管理员只有群主可选
                        if (member) {
                            selectIcon.setEnabled(false);
                        } else {
                            // utype "1" can never be removed, utype "2" only when the viewer's
                            // groupType is "1", and anyone else freely.
                            if ("1".equals(utype)) {
                                selectIcon.setEnabled(false);
                            } else if ("2".equals(utype)) {
                                selectIcon.setEnabled("1".equals(groupType));
                            } else {
                                selectIcon.setEnabled(true);
                            }
                        }
                    }

                    // utype "1" and "2" rows show their role badge; any other utype hides it.
                    if ("1".equals(utype)) {
                        isAdmin.setVisibility(View.VISIBLE);
                        isAdmin.setImageResource(R.drawable.im_group_member_identity_owner);
                    } else if ("2".equals(utype)) {
                        isAdmin.setVisibility(View.VISIBLE);
                        //管理员
                        isAdmin.setImageResource(R.drawable.im_group_member_identity_admin);
                    } else {
                        isAdmin.setVisibility(View.GONE);
                    }

                    userMember.setVisibility(member ? View.VISIBLE : View.GONE);

                    // Each flag is shown only when its value is exactly "1"; the values must be
                    // non-null for equals to be called on them.
                    holder.getView(R.id.iv_guard_flag).setVisibility(data.getIsAngle().equals("1") ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.iv_manager_flag).setVisibility(data.getIsRoomAdmin().equals("1") ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.iv_fans_flag).setVisibility(data.getIsFans().equals("1") ? View.VISIBLE : View.GONE);
                }

            }.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a Rong UserInfo from uid, alias and avatar URI, hands it to RongMentionManager, then
     * closes this screen.
     */
    private void mentionMember(GroupMemberInfoBean data) {
        final UserInfo userInfo = new UserInfo(data.getUid(), data.getAlias(), Uri.parse(data.getPicuser()));
        RongMentionManager.getInstance().mentionMember(userInfo);
        finish();
    }

    /**
     * Opens the user-info dialog fragment from its router path; the uid, group flag, groupType and
     * gid arguments are filled only when it is a BaseDialogBindingFragment, and an already added
     * fragment is dismissed instead of shown.
     */
    private void showUserInfo(GroupMemberInfoBean data) {
        DialogFragment fragment = (DialogFragment) V6Router.getInstance().build("/garnetro/im6_userinfo_dialog_fragment")
                .navigation();
        Bundle args = new Bundle();
        if (fragment instanceof BaseDialogBindingFragment) {
            args.putString("uid", data.getUid());
            args.putBoolean("isGroup", true);
            args.putString("groupType", groupType);
            args.putString("gid", groupId);
        }
        fragment.setArguments(args);
        if (fragment.isAdded()) {
            fragment.dismiss();
        } else {
            fragment.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Removes the old decoration first so decorations don't stack; the left inset is 106 dp in
     * select mode and 76 dp otherwise.
     */
    private void updateDivider() {
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
        }
        divider = new DividerDecoration(ContextCompat.getColor(ContextHolder.getContext(),
                R.color.c_f0f0f0), DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px), DensityUtil.dip2px(isSelectMode ? 106 : 76), 0);
        recyclerView.addItemDecoration(divider);
    }

    public void initData() {
        OperationUidManager util = OperationUidManager.getInstance();
        // Calls init on the shared selection manager before every load, including reloads after
        // removal or notice events.
        util.init();
        if (presenter != null) {
            presenter.getGroupInfoMemberData(groupId);
        }
    }

    @Override
    public void setMemberData(GroupMemberBean data) {
        // A null response changes nothing; a null list keeps the current rows but still notifies
        // the adapter.
        if (data == null) {
            return;
        }
        if (data.getList() != null) {
            adminCount = 0;
            members.clear();
            // Each load resets the admin counters; in add-admin mode, for example, one existing
            // admin gives adminLimit 3 and adminCount 1.
            adminLimit = 4;
            if (isAddAdminMode) {
                for (GroupMemberInfoBean bean : data.getList()) {
                    // Only utype "3" members are listed for promotion.
                    if ("3".equals(bean.getUtype())) {
                        members.add(bean);
                    } else if ("2".equals(bean.getUtype())) {
                        adminLimit--;
                        adminCount++;
                    }
                }
                // addExtraSections can append section members of any utype, so the reverse loop
                // strips non-"3" rows again; walking backwards keeps the indices of unvisited rows
                // valid.
                addExtraSections(data);
                for (int i = members.size() - 1; i >= 0; i--) {
                    if (!"3".equals(members.get(i).getUtype())) {
                        members.remove(i);
                    }
                }
                // The button starts at zero selected, with the slot count just computed.
                updateAddAdminButton(0);
            } else {
                // Normal mode lists every member, then regroups section members at the end.
                members.addAll(data.getList());
                addExtraSections(data);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For each non-empty section list, removes those members from the main list by the bean's
     * equals, adds a header row (type 1 for getNoInFansbadge, type 2 for getMsg15DayAgo) with the
     * count in its title unless in add-admin mode, then appends the members. The getMsg15DayAgo
     * section comes last, so a member in both lists ends up only there.
     */
    private void addExtraSections(GroupMemberBean data) {
        List<GroupMemberInfoBean> noInFansBadge = data.getNoInFansbadge();
        List<GroupMemberInfoBean> noIntimacyMessageMemberList = data.getMsg15DayAgo();

        if (noInFansBadge != null && noInFansBadge.size() > 0) {
            members.removeAll(noInFansBadge);
            if (!isAddAdminMode) {
                GroupMemberInfoBean infoBean = new GroupMemberInfoBean();
                infoBean.setType(1);
                infoBean.setTypeName(getResources().getString(R.string.im_no_in_fansbadge_group_member_type_title, noInFansBadge.size()));
                members.add(infoBean);
            }
            members.addAll(noInFansBadge);
        }

        if (noIntimacyMessageMemberList != null && noIntimacyMessageMemberList.size() > 0) {
            members.removeAll(noIntimacyMessageMemberList);
            if (!isAddAdminMode) {
                GroupMemberInfoBean infoBean = new GroupMemberInfoBean();
                infoBean.setType(2);
                infoBean.setTypeName(getResources().getString(R.string.im_msg_15days_ago_group_member_type_title, noIntimacyMessageMemberList.size()));
                members.add(infoBean);
            }
            members.addAll(noIntimacyMessageMemberList);
        }
    }

    /**
     * The label shows the selected count against adminLimit, and the background switches once
     * anything is selected; only add-admin paths call it, where addAdminButton is set.
     */
    private void updateAddAdminButton(int selected) {
        addAdminButton.setText(getString(R.string.group_info_add_admin_label, selected, adminLimit));
        addAdminButton.setBackgroundResource(selected > 0 ? R.drawable.shape_im_group_add_admin : R.drawable.im_group_contact_btn);
    }

    /**
     * Toggles the uid in the shared manager and recaches the joined selection; empty uids are
     * ignored.
     */
    private void toggleUserSelection(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (OperationUidManager.getInstance().isSelect(uid)) {
            OperationUidManager.getInstance().unselectUser(uid);
        } else {
            OperationUidManager.getInstance().selectUser(uid);
        }
        selectedUids = OperationUidManager.getInstance().getSelectUid();
    }

    @Override
    public void removeMemberSuccess() {
        // Leaves select mode, restores the title buttons, reloads the list and tells
        // GroupMemberEvent observers the member set changed.
        isSelectMode = false;
        setTitleBarButtons(getResources().getDrawable(R.drawable.default_titlebar_back_selector));
        initData();
        EventManager.getDefault().nodifyObservers(new GroupMemberEvent(), "");
    }

    @Override
    public void addAdminSuccess() {
        // Closes the screen and broadcasts "adminAdd" on GroupNoticeEvent; this screen's own
        // observer ignores that value.
        finish();
        EventManager.getDefault().nodifyObservers(new GroupNoticeEvent(), "adminAdd");
    }

    @Override
    public void removeAdminSuccess() {

    }

    private void registerNoticeEvent() {
        if (noticeObserver == null) {
            // Created once and reused; only "userAdd" and "userReduce" notices trigger a reload.
            noticeObserver = (observable, data) -> {
                if (observable instanceof GroupNoticeEvent) {
                    if ("userAdd".equals(data) ||
                            "userReduce".equals(data)) {
                        initData();
                    }
                }
            };
        }
        EventManager.getDefault().attach(noticeObserver, GroupNoticeEvent.class);
    }

    private void unregisterNoticeEvent() {
        // Nothing to detach if registration never ran.
        if (noticeObserver == null) {
            return;
        }
        EventManager.getDefault().detach(noticeObserver, GroupNoticeEvent.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 reopens the info dialog for the member last tapped.
        if (requestCode == 1002) {
            showUserInfo(selectedMember);
        }
    }
}
