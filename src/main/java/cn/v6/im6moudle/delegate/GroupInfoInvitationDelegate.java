/*
 * Renders the "invitation" entry of a mixed group-info list. It claims only items equal to the
 * marker string and binds a click that opens the group contact picker for this group. The activity
 * and group id given at construction are its only state, and both are read when the click happens.
 */
package cn.v6.im6moudle.delegate;

import android.app.Activity;
import android.view.View;

import cn.v6.router.launcher.V6Router;

import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 群设置邀请成员Delegate
 *
 */
public class GroupInfoInvitationDelegate implements ItemViewDelegate<Object> {

    /**
     * Marker string that the adapter's item list must contain for this delegate to claim a row;
     * any String with this value matches.
     */
    public static final String GROUPINFO_OPERATION_INVITATION = "invitation";

    private Activity activity;
    private String groupId;//群id

    public GroupInfoInvitationDelegate(Activity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_info_invitation;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The instanceof test keeps beans and other item types from matching, and equals on the
        // constant does the comparison.
        return item instanceof String && GROUPINFO_OPERATION_INVITATION.equals(item);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        holder.getView(R.id.iv_group_info_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection type 2 and the group id travel as extras to the routed page.
                V6Router.getInstance().build("/im6/im_6_group_contact_activity")
                        .withInt("key_group_select_contact_type", 2)
                        .withString("key_group_gid",groupId)
                        .navigation(activity);
            }
        });
    }
}
