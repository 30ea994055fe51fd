/*
 * Shows the groups from UserRelationshipManager's group map and opens one action for the tapped
 * group; the action and the filter both depend on listMode from the intent. In mode 1 it drops
 * fans groups owned by someone else, and a tap opens a share or invite dialog for the user passed
 * in, chosen by the group's utype. In mode 2 it keeps every non-null group, and a tap opens the
 * share-dynamic dialog. Any other mode keeps only groups the logged-in user owns, and a tap opens
 * the convert-to-fans-group dialog.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.ConversationTitleBean;
import cn.v6.im6moudle.delegate.ContactGroupDelegate;
import cn.v6.im6moudle.dialog.GroupInviteDialog;
import cn.v6.im6moudle.dialog.GroupShareDialog;
import cn.v6.im6moudle.dialog.IM6ConvertFansGroupDialog;
import cn.v6.im6moudle.dialog.IM6ShareDynamicToFansGroupDialog;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的群列表
 */
@Route(path = "/im6/im_my_group_list_activity")
public class IM6MyGroupListActivity extends IMNewMessageDialogBaseActivity {
    /**
     * Any value other than 1 or 2 is treated as the default convert mode.
     */
    private int listMode = 0;//0：转为粉丝群，1：邀请/分享用户到群，2：转发动态

    private MultiItemTypeAdapter<GroupInfoBean> adapter;

    /**
     * The adapter is built over this same list, so loadGroups clears and refills it in place
     * instead of replacing it.
     */
    protected List<GroupInfoBean> contactBeans = new CopyOnWriteArrayList<>();

    /**
     * Created once in initListener. Its delete callback does nothing, and click forwards the
     * position to itemClick.
     */
    public ContactBaseFragment.ItemLayoutListener itemLayoutListener;
    /**
     * Used only in mode 2, while inviteUserInfo is used only in mode 1; both come from readIntent.
     */
    private String shareDynamicId;
    private ConversationTitleBean inviteUserInfo;

    private void readIntent() {
        // Falls back to 0, the convert mode, when the extra is absent.
        listMode = getIntent().getIntExtra("key_my_group_list", 0);
        shareDynamicId = getIntent().getStringExtra("key_share_dynamic_id");
        inviteUserInfo = (ConversationTitleBean) getIntent().getSerializableExtra("key_invite_or_share_user_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_my_group_list);

        readIntent();
        setupTitleBar();
        // The listener must exist before initView hands it to the delegate, and the adapter must
        // exist before loadGroups notifies it.
        initListener();
        initView();
        loadGroups();
    }

    /**
     * 设置 Toolbar 标题栏
     */
    private void setupTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null,
                getResources().getString(R.string.my_group_list_title), view -> finish(), null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    private boolean isInviteMode() {
        return listMode == 1;
    }

    private boolean isShareDynamicMode() {
        return listMode == 2;
    }

    /**
     * 从   UserRelationshipManager 加载群组并填充列表
     */
    private void loadGroups() {
        // If the map is null, the list is only cleared.
        Map<String, GroupInfoBean> indexCInfoBeans = UserRelationshipManager.getInstance().getContactGroupBeanMap();
        contactBeans.clear();
        if (indexCInfoBeans != null) {
            collectGroups(indexCInfoBeans);

            adapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        if (null == itemLayoutListener) {
            itemLayoutListener = new ContactBaseFragment.ItemLayoutListener() {
                @Override
                public void click(int pos) {
                    itemClick(pos);
                }

                @Override
                public void delete(int pos) {

                }
            };
        }
    }

    private void initView() {
        RecyclerView rvContactGroup = (RecyclerView) findViewById(R.id.recycleView_contact);
        rvContactGroup.setLayoutManager(new LinearLayoutManager(this));

        // Draws a one-pixel divider between rows, starting 76dp in from the left edge.
        rvContactGroup.addItemDecoration(new DividerDecoration(ContextCompat.getColor(ContextHolder.getContext(), R.color.c_f0f0f0),
                DensityUtil.getResourcesDimension(R.dimen.phone_sc_1px), DensityUtil.dip2px(76), 0));

        adapter = new MultiItemTypeAdapter<>(this, contactBeans);
        adapter.setEmptyView(View.inflate(this, R.layout.item_contact_empty, null));
        // In invite mode the delegate gets an extra argument of 1. Both variants are registered
        // under view type 3.
        ContactGroupDelegate contactGroupDelegate = isInviteMode() ? new ContactGroupDelegate(this, itemLayoutListener, 1) : new ContactGroupDelegate(this, itemLayoutListener);
        adapter.addItemViewDelegate(3, contactGroupDelegate);
        rvContactGroup.setAdapter(adapter);
    }

    /**
     * Positions index contactBeans. In invite mode nothing opens when no invite user was passed or
     * when utype is not "1", "2" or "3". The other modes open a dialog only when pos is below the
     * list size.
     */
    public void itemClick(final int pos) {
        if (isInviteMode()) {
            String utype = this.contactBeans.get(pos).getUtype();
            ContactBean.ContactUserBean contactUserBean = buildInviteUser();
            if (contactUserBean != null) {
                if (utype.equals("3")) {
                    GroupShareDialog groupShareDialog = new GroupShareDialog(mActivity);
                    groupShareDialog.showDialog(contactUserBean, this.contactBeans.get(pos));
                } else if (utype.equals("1") || utype.equals("2")) {
                    GroupInviteDialog groupInviteDialog = new GroupInviteDialog(mActivity);
                    groupInviteDialog.showDialog(contactUserBean, this.contactBeans.get(pos));
                }
            }
        } else if (isShareDynamicMode()) { // 转发动态模式
            if (contactBeans != null && contactBeans.size() > pos) {
                openShareDynamicDialog(contactBeans.get(pos).getGid(), contactBeans.get(pos).getGName());
            }
        } else {
            if (contactBeans != null && contactBeans.size() > pos) {
                openConvertFansGroupDialog(contactBeans.get(pos).getGid(), contactBeans.get(pos).getGName());
            }
        }
    }

    /**
     * Copies alias, avatar, rid, both ranks and uid from the passed user info into a new
     * ContactUserBean, and returns null when no info was passed.
     */
    private ContactBean.ContactUserBean buildInviteUser() {
        if (inviteUserInfo != null) {
            ContactBean.ContactUserBean contactUserBean = new ContactBean.ContactUserBean();
            contactUserBean.setAlias(inviteUserInfo.getAlias());
            contactUserBean.setPicuser(inviteUserInfo.getPicuser());
            contactUserBean.setRid(inviteUserInfo.getRid());
            contactUserBean.setCoin6rank(inviteUserInfo.getCoin6rank());
            contactUserBean.setWealthrank(inviteUserInfo.getWealthrank());
            contactUserBean.setUid(inviteUserInfo.getUid());
            return contactUserBean;
        }
        return null;
    }

    private void openShareDynamicDialog(String groupId, String groupName) {
        IM6ShareDynamicToFansGroupDialog shareDynamicToFansGroupDialog = new IM6ShareDynamicToFansGroupDialog(this, groupId, shareDynamicId, groupName);
        shareDynamicToFansGroupDialog.show();
    }

    /**
     * Makes a single pass over the map and picks the filter that matches the current mode.
     */
    private void collectGroups(Map<String, GroupInfoBean> indexCInfoBeans) {
        Iterator<Map.Entry<String, GroupInfoBean>> iterator = indexCInfoBeans.entrySet().iterator();
        if (isInviteMode()) {
            collectInviteGroups(iterator);
        } else if (isShareDynamicMode()) {
            collectShareGroups(iterator);
        } else {
            collectOwnGroups(iterator);
        }
    }

    private void collectInviteGroups(Iterator<Map.Entry<String, GroupInfoBean>> iterator) {
        while (iterator.hasNext()) {
            GroupInfoBean bean = iterator.next().getValue();
            // Keeps a group unless it is a fans group ("1") owned by another user. A plain group
            // is kept, your own fans group is kept, and another user's fans group is dropped.
            if (!(bean.getIsFansGroup().equals("1") && !bean.getUid().equals(UserInfoUtils.getLoginUID()))) {
                contactBeans.add(bean);
            }
        }
    }

    private void collectShareGroups(Iterator<Map.Entry<String, GroupInfoBean>> iterator) {
        while (iterator.hasNext()) {
            GroupInfoBean indexCInfoBean = iterator.next().getValue();
            // This is the only filter that skips null map values instead of reading them.
            if (null != indexCInfoBean) {
                contactBeans.add(indexCInfoBean);
            }
        }
    }

    private void collectOwnGroups(Iterator<Map.Entry<String, GroupInfoBean>> iterator) {
        while (iterator.hasNext()) {
            GroupInfoBean bean = iterator.next().getValue();
            // Keeps only groups whose owner uid equals the logged-in user's uid.
            if (bean.getUid().equals(UserInfoUtils.getLoginUID())) {
                contactBeans.add(bean);
            }
        }
    }

    private void openConvertFansGroupDialog(String gid, String gname) {
        new IM6ConvertFansGroupDialog(this, gid, gname).show();
    }
}
