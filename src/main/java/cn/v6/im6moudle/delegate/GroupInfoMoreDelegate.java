/*
 * Renders the "more" entry in the group-info list and, on click, opens the group member page with
 * the user type and group id. The user type can be changed after construction through setUtype.
 * The click handler reads the field when tapped, so the latest value is the one sent.
 */
package cn.v6.im6moudle.delegate;

import android.app.Activity;
import android.view.View;

import cn.v6.router.launcher.V6Router;

import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 群设置更多Delegate
 */
public class GroupInfoMoreDelegate implements ItemViewDelegate<Object> {

    /**
     * Marker string that must appear in the item list for this delegate to claim the row.
     */
    public static final String GROUPINFO_OPERATION_MORE = "more";

    private Activity activity;
    private String groupId;//群id
    private String userType;//用户类型

    public GroupInfoMoreDelegate(Activity activity, String groupId, String userType) {
        this.activity = activity;
        this.groupId = groupId;
        this.userType = userType;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_info_more;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String && GROUPINFO_OPERATION_MORE.equals(item);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        holder.getView(R.id.iv_group_info_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id goes through withSerializable, which accepts it because String is
                // Serializable; the user type goes as a plain string extra.
                V6Router.getInstance().build("/im6/im_6_group_member_activity")
                        .withString("key_group_utype", userType)
                        .withSerializable("key_group_gid",groupId)
                        .navigation(activity);
            }
        });
    }

    /**
     * Changes the user type sent on later clicks, including clicks on rows already bound, since
     * the listener reads the field.
     */
    public void setUtype(String userType) {
        this.userType = userType;
    }
}
