/*
 * Holds the views for one row of the group-messaging user picker. The constructor looks up the
 * header controls when viewType equals ExpandableBaseRecycleViewAdapter.VIEW_TYPE_GROUP and the
 * user controls for any other type. Only one set of fields is filled and the other stays null, so
 * binding code must check the row type before it touches a field.
 */
package cn.v6.im6moudle.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.ExpandableBaseRecycleViewAdapter;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

/**
 * 群发选人列表的一行：分组标题行或用户行，按 viewType 取各自的控件
 */
public class GroupMessagingSelectUsersViewHolder extends RecyclerView.ViewHolder {

    /**
     * Header-row fields: title, expand arrow, and a select indicator with its own click area. They
     * are null on user rows.
     */
    public TextView tvTitle;
    public ImageView ivArrow;
    public View mGroupUserSelectView;
    public View mGroupUserSelectClickView;

    /**
     * User-row fields: name, room number, avatar, two level icons, select indicator, click area
     * and dividers. They are null on header rows.
     */
    public TextView tvName;
    public TextView tvRoomNum;
    public V6ImageView mUserHead;
    public ImageView mAnchorLevelView;
    public ImageView mUserWealthLevelView;
    public View mUserSelectView;
    public View mUserSelectClickView;
    public View bottomDivider;
    public View bottomDividerLine;

    public GroupMessagingSelectUsersViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        // Any value other than VIEW_TYPE_GROUP takes the user branch; for example, a header row
        // leaves tvName null.
        if (viewType == ExpandableBaseRecycleViewAdapter.VIEW_TYPE_GROUP) {
            tvTitle = itemView.findViewById(R.id.tv_group_title);
            ivArrow = itemView.findViewById(R.id.iv_expend_arrow);
            mGroupUserSelectView = itemView.findViewById(R.id.iv_group_select);
            mGroupUserSelectClickView = itemView.findViewById(R.id.view_group_select_click);
        } else {
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvRoomNum = itemView.findViewById(R.id.tv_user_room_num);
            mUserHead = itemView.findViewById(R.id.siv_user_head);
            mAnchorLevelView = itemView.findViewById(R.id.iv_anchor_level);
            mUserWealthLevelView = itemView.findViewById(R.id.iv_wealth_level);
            mUserSelectView = itemView.findViewById(R.id.iv_user_select);
            mUserSelectClickView = itemView.findViewById(R.id.view_user_select_click);
            bottomDivider = itemView.findViewById(R.id.view_bottom_divider);
            bottomDividerLine = itemView.findViewById(R.id.view_bottom_divider_line);
        }
    }
}
