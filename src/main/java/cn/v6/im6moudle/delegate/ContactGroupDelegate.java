/*
 * Binds GroupInfoBean rows in a group list. Each row shows the group avatar, a fans-group frame
 * and icon, the group name and, optionally, the viewer's role in the group. isForViewType accepts
 * every item, so this delegate handles the whole list it is registered in. The role label appears
 * only when the three-argument constructor receives showIdentity 1, and a tap on the row root
 * reports its position to ItemLayoutListener.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

public class ContactGroupDelegate extends ContactBaseDelegate<GroupInfoBean> {
    private ContactBaseFragment.ItemLayoutListener itemLayoutListener;
    /**
     * Stays 0 with the two-argument constructor, which keeps the identity label hidden; only the
     * value 1 enables the label.
     */
    private int showIdentity;
    /**
     * 邀请加入新群的contact列表
     */
    public static final int INVITE_TYPE = 1;

    public ContactGroupDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemLayoutListener) {
        super(context);
        this.itemLayoutListener = itemLayoutListener;
    }

    /**
     * @param showIdentity       是否显示用户的身份
     */
    public ContactGroupDelegate(Context context, ContactBaseFragment.ItemLayoutListener itemLayoutListener, int showIdentity) {
        super(context);
        this.showIdentity = showIdentity;
        this.itemLayoutListener = itemLayoutListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contact_group;
    }

    @Override
    public boolean isForViewType(GroupInfoBean item, int position) {
        return true;
    }

    /**
     * Maps utype codes "1", "2" and "3" to the owner, admin and member labels. Any other code
     * gives an empty label. identity must be non-null, because equals is called on it.
     */
    private String getIdentityName(String identity) {
        String identityName = "";
        if (identity.equals("1")) {
            identityName = "群主";
        } else if (identity.equals("2")) {
            identityName = "管理员";
        } else if (identity.equals("3")) {
            identityName = "成员";
        }
        return identityName;
    }

    @Override
    public void convert(final ViewHolder holder, GroupInfoBean bean, final int position) {
        V6ImageView groupHeadImage = holder.getView(R.id.sdv_group_head);
        groupHeadImage.setImageURI(bean.getGPic());
        // Only the exact value "1" marks a fans group. A null or empty value counts as a normal
        // group, which hides the head frame and shows the normal group icon.
        boolean isFansGroup = !TextUtils.isEmpty(bean.getIsFansGroup()) && bean.getIsFansGroup().equals("1");
        holder.getView(R.id.iv_group_head_frame).setVisibility(isFansGroup?View.VISIBLE:View.GONE);
        ImageView fansGroupIconImageView = holder.getView(R.id.iv_fans_group_icon);
        fansGroupIconImageView.setImageResource(isFansGroup?R.drawable.fans_group_icon:R.drawable.im_group_special_message_icon);
        TextView groupNameView = holder.getView(R.id.tv_group_name);
        // In this mode the role label is made visible and filled in, and the group name width is
        // capped at 130dp, converted to pixels by DensityUtil.
        if (showIdentity == 1) {
            TextView identityView = holder.getView(R.id.tv_user_identity);
            identityView.setVisibility(View.VISIBLE);
            identityView.setText(getIdentityName(bean.getUtype()));
            groupNameView.setMaxWidth(DensityUtil.dip2px(130));
        }
        groupNameView.setText(bean.getGName());
        // The whole row root is the click target, and it passes the position bound here. A tap is
        // ignored when no listener was supplied.
        holder.getView(R.id.layout_contact_group_root).setOnClickListener(view -> {
            if (itemLayoutListener != null) {
                itemLayoutListener.click(position);
            }
        });
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
