/*
 * Binds a group member bean into one cell of the group-info list, using one of two layouts chosen
 * by the layout type given at construction. Avatar taps are forwarded to an optional listener with
 * the member's uid. The listener field is read at tap time, so setting it after binding still
 * takes effect.
 */
package cn.v6.im6moudle.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.im6moudle.bean.GroupMemberInfoBean;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 群设置群成员成员Delegate
 *
 */
public class GroupInfoMemberDelegate implements ItemViewDelegate<Object> {
    //布局类型 0为普通成员,其他为群主和管理员
    private int layoutType = 0;

    /**
     * 0 selects the ordinary-member layout; any other value selects the admin layout.
     */
    public GroupInfoMemberDelegate(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public int getItemViewLayoutId() {
        // The layout is fixed per delegate instance, not chosen per item.
        return layoutType == 0 ? R.layout.item_group_info_member : R.layout.item_group_info_admin_member;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims every GroupMemberInfoBean, whatever the position or layout type.
        return item instanceof GroupMemberInfoBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        if(o == null){
            return;
        }

        // Null items and non-bean items return early without touching any view.
        GroupMemberInfoBean groupMemberInfoBean = null;
        if(o instanceof GroupMemberInfoBean){
            groupMemberInfoBean = (GroupMemberInfoBean) o;
        }
        if(groupMemberInfoBean == null){
            return;
        }
        //成员头像
        V6ImageView sivImageView = holder.getView(R.id.siv_group_info_member_head);
        sivImageView.setImageURI(groupMemberInfoBean.getPicuser());
        // The uid is copied into a local so the lambda keeps this row's value.
        String uid = groupMemberInfoBean.getUid();
        sivImageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(uid);
            }
        });
        // The name text is only set when the alias is non-empty; otherwise the view keeps whatever
        // text it already had.
        if (!TextUtils.isEmpty(groupMemberInfoBean.getAlias())) {
            TextView tvName = holder.getView(R.id.tv_group_info_member_name);
            tvName.setText(groupMemberInfoBean.getAlias());
        }
    }
    /**
     * Optional; while null, avatar taps do nothing.
     */
    private OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{

        void onItemClick(String uid);
    }
}
