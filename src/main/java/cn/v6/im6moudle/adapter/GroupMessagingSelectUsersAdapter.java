/*
 * Drives an expandable list for choosing the recipients of a group message. Each group row holds a
 * title, a member count and a select-all control, and each child row holds one contact with a
 * selection toggle. The child and group click handlers change the selection flags on the shared
 * beans. They refresh the list when a group's all-selected state may change. They report to
 * UserSelectedListener whether any user is now selected, either at once on a selection or by
 * summing the counts of all groups on a deselection.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingGroupBean;
import cn.v6.im6moudle.holder.GroupMessagingSelectUsersViewHolder;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageLoader;
import com.example.im6moudle.R;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

public class GroupMessagingSelectUsersAdapter extends ExpandableBaseRecycleViewAdapter<GroupMessagingGroupBean, ContactBean.ContactUserBean, GroupMessagingSelectUsersViewHolder>{

    private Context context;
    /**
     * The same list given to the base adapter, read here to reach each group's bean and expand
     * state.
     */
    private List<RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>> groupDataList;
    private LayoutInflater inflater;
    private UserSelectedListener selectedListener;

    public GroupMessagingSelectUsersAdapter(Context mContext,
                                            List<RecyclerViewData<GroupMessagingGroupBean, ContactBean.ContactUserBean>> dataList,
                                            UserSelectedListener listener) {
        super(mContext, dataList);
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        this.groupDataList = dataList;
        this.selectedListener = listener;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return inflater.inflate(R.layout.group_messaging_select_users_item_user,parent,false);
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        return inflater.inflate(R.layout.group_messaging_select_users_title_item_layout, parent, false);
    }

    @Override
    public boolean canExpandAll() {
        return false;
    }

    @Override
    public GroupMessagingSelectUsersViewHolder createRealViewHolder(Context ctx, View contentView, int viewType) {
        return new GroupMessagingSelectUsersViewHolder(ctx,contentView,viewType);
    }

    @Override
    public void onBindChildpHolder(GroupMessagingSelectUsersViewHolder holder, final int groupPosition,
                                   final int childPosition, int type, ContactBean.ContactUserBean childData) {

        holder.tvName.setText(childData.getAlias());

        final GroupMessagingGroupBean groupData = groupDataList.get(groupPosition).getGroupData();
        // The last child of a group gets the wide divider and the others get the thin line; with 3
        // members only childPosition 2 counts as last.
        final boolean isLast = childPosition == groupData.getGroupUserCount()-1;
        holder.bottomDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
        holder.bottomDividerLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

        holder.mUserSelectView.setSelected(childData.isSelected());

        holder.mUserSelectClickView.setOnClickListener(view -> {
            boolean selected = !childData.isSelected();
            childData.setSelected(selected);
            holder.mUserSelectView.setSelected(childData.isSelected());
            // Passes +1 when the user becomes selected and -1 when deselected.
            groupData.setSelectCount(childData.isSelected() ? 1 : -1);

            // For a group of 3, selecting the third user gives a count of 3 and
            // groupToSelectedAll, while deselecting one from 3 gives 2 and groupToOtherState.
            boolean groupToOtherState = groupData.getSelectUserCount() == groupData.getGroupUserCount() - 1;
            boolean groupToSelectedAll = groupData.getSelectUserCount() == groupData.getGroupUserCount();

            // The whole list is redrawn only on these boundary crossings, so the group's
            // select-all indicator stays in step without a redraw on every click.
            if((!childData.isSelected() && groupToOtherState )
                    || (childData.isSelected() && groupToSelectedAll)){

                notifyRecyclerViewData();

            }

            // A selection always means at least one user is selected, but a deselection needs a
            // recount across all groups.
            if (childData.isSelected()){
                if (groupToSelectedAll){
                    groupData.setChildeSelectAll(true);
                }
                selectedListener.onUserSelected(true);
            }else {
                groupData.setChildeSelectAll(false);
                notifySelectionChanged();
            }

        });

        // Shows the room id through a format string resource.
        holder.tvRoomNum.setText(context.getResources().getString(R.string.im_search_room_id, childData.getRid()));

        //用户头像
        V6ImageLoader.getInstance().displayFromUrl(holder.mUserHead,
                childData.getPicuser());

        //用户星星等级
        int starRes = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(childData.getWealthrank()));
        holder.mAnchorLevelView.setImageResource(starRes);
        //用户等级
        WealthRankImageUtils.setWealthImageView(Integer.parseInt(childData.getCoin6rank()), holder.mUserWealthLevelView);
    }

    /**
     * Binds a group header: the title with member count, the expand arrow and the select-all
     * toggle.
     */
    @Override
    public void onBindGroupHolder(final GroupMessagingSelectUsersViewHolder holder, final int groupPosition,
                                  int type, final GroupMessagingGroupBean groupsBean) {

        String title = groupsBean.getTitleName();
        String countTip = context.getResources().getString(R.string.group_chat_title, ""+groupsBean.getGroupUserCount());
        holder.tvTitle.setText(title + "  " + countTip);

        //设置箭头状态
        boolean isExpand = groupDataList.get(groupPosition).getGroupItem().isExpand();
        int arrowResId = isExpand ? R.drawable.up_arrow_icon : R.drawable.down_arrow_icon;
        holder.ivArrow.setImageResource(arrowResId);
        // An empty group shows no arrow, and below its select control is disabled.
        holder.ivArrow.setVisibility(groupsBean.getGroupUserCount() > 0 ? View.VISIBLE : View.GONE);


        // Shown as selected only when the group has members and every one of them is selected.
        holder.mGroupUserSelectView.setSelected(groupsBean.getGroupUserCount() > 0
                && groupsBean.getSelectUserCount() == groupsBean.getGroupUserCount());
        holder.mGroupUserSelectView.setEnabled(groupsBean.getGroupUserCount() > 0);
        // Flips the group's select-all flag, copies it onto every child, then redraws so each
        // child row shows the new state.
        holder.mGroupUserSelectClickView.setOnClickListener(view -> {
            groupsBean.setGroupSelectAll(!groupsBean.isSelectAll());
            for(int i = 0; i < groupDataList.get(groupPosition).getGroupItem().getChildDatas().size(); i++){
                groupDataList.get(groupPosition).getGroupItem().getChildDatas().get(i).setSelected(groupsBean.isSelectAll());
            }
            notifyRecyclerViewData();

            if (groupsBean.isSelectAll()){
                selectedListener.onUserSelected(true);
            }else {
                notifySelectionChanged();
            }

        });

    }

    /**
     * Adds up the selected count of every group and reports true only when the total is above
     * zero.
     */
    private void notifySelectionChanged() {
        int allSelectCount = 0;
        for (int i = 0; i < groupDataList.size(); i += 1) {
            allSelectCount += groupDataList.get(i).getGroupData().getSelectUserCount();
        }
        selectedListener.onUserSelected(allSelectCount > 0);
    }

    public interface UserSelectedListener{
        void onUserSelected(boolean isSelected);
    }

}
