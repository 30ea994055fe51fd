/*
 * Binds a recommended group bean to a row. It shows the avatar, fan-group frame and badge, name,
 * the owner's name and room number with wealth level, member count, and the welfare, activity,
 * follow and new-anchor tags. Flags arrive as strings, and "1" means set. Taps on the row root
 * report the bound adapter position to the fragment's item listener.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.im6moudle.bean.RecommendGroupBean;
import cn.v6.im6moudle.fragment.AddGroupBaseFragment;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ViewHolder;

/**
 * 推荐群Delegate
 *
 */
public class RecommendGroupDelegate extends ContactBaseDelegate<RecommendGroupBean>{

    /**
     * May be null; the click handler checks it before calling.
     */
    private AddGroupBaseFragment.ItemLayoutListener itemLayoutListener;
    public RecommendGroupDelegate( Context mContext, AddGroupBaseFragment.ItemLayoutListener itemLayoutListener){
        super(mContext);
        this.itemLayoutListener = itemLayoutListener;
    }
    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recommend_group;
    }

    @Override
    public boolean isForViewType(RecommendGroupBean item, int position) {
         // Claims every item, so it fits lists that hold only recommended groups.
         return true;
    }

    @Override
    public void convert(ViewHolder holder, RecommendGroupBean itemData, int position) {
        //群头像
        V6ImageView sdvGroup = holder.getView(R.id.sdv_group_head);
        sdvGroup.setImageURI(itemData.getPicurl());

        //群头像框相关信息
        boolean isFansGroupStatus = TextUtils.isEmpty(itemData.getIsFansGroup()) ? false : itemData.getIsFansGroup().equals("1") ? true : false;
        //群头像框
        View ivGroupHeadFrame = holder.getView(R.id.iv_group_head_frame);
        // Fan groups show the head frame and the fans icon; other groups hide the frame and show
        // the special message icon instead.
        ivGroupHeadFrame.setVisibility(isFansGroupStatus ? View.VISIBLE : View.GONE);
        //粉丝群标识图标
        ImageView ivHeartIcon = holder.getView(R.id.iv_fans_group_icon);
        ivHeartIcon.setImageResource(isFansGroupStatus ? R.drawable.fans_group_icon : R.drawable.im_group_special_message_icon);

        //群名称
        TextView tvGroupName = holder.getView(R.id.tv_group_name);
        tvGroupName.setText(itemData.getAlias());
        //设置群主信息
        ImageView emAnchorLevel = holder.getView(R.id.img_anchor_level);
        if (itemData.getGroupAdminInfo() != null){
            //群主名称和房间号
            TextView tvGroupOwnerNameAndGroupId = holder.getView(R.id.tv_group_owner_name_and_groupid);
            // Formatted as "alias (rid)"; for example, alias "Ann" and rid "123" give "Ann (123)".
            tvGroupOwnerNameAndGroupId.setText(String.format("%s (%s)",itemData.getGroupAdminInfo().getAlias(),itemData.getGroupAdminInfo().getRid()));

            //群主财富等级
            if (!TextUtils.isEmpty(itemData.getGroupAdminInfo().getWealthrank())){
                // The rank string is parsed to an int and mapped to a level drawable; an empty
                // rank leaves the level image as it was.
                int imageId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(itemData.getGroupAdminInfo().getWealthrank()));
                emAnchorLevel.setImageResource(imageId);
            }
        }
        //群人数
        TextView tvGroupMemberCount = holder.getView(R.id.tv_group_member_count);
        // For example, gNum 25 shows "25人".
        tvGroupMemberCount.setText(itemData.getgNum() + "人");

        //福利 1：是
        TextView tvWelfareFrequency = holder.getView(R.id.tv_welfare_frequency);
        tvWelfareFrequency.setVisibility(itemData.getIsWelfare().equals("1")?View.VISIBLE:View.GONE);

        //是否活跃 (0未活跃 1：一般活跃 2：非常活跃 3：异常活跃)
        TextView tvVeryActive = holder.getView(R.id.tv_very_active);
        // The tag is hidden only for "0"; any other value shows it.
        tvVeryActive.setVisibility(itemData.getIsActive().equals("0")?View.GONE:View.VISIBLE);
        // Defaults to the general-active text, so values outside 1–3 still show "一般活跃".
        String str = "一般活跃";
        if (itemData.getIsActive().equals("1")){
            str = "一般活跃";
        }else if (itemData.getIsActive().equals("2")){
            str = "非常活跃";
        }else if (itemData.getIsActive().equals("3")){
            str = "异常活跃";
        }
        tvVeryActive.setText(str);

        //判断当前群聊对于自己的身份关系
        //我已关注
        TextView tvIfollow = holder.getView(R.id.tv_i_follow);
        tvIfollow.setVisibility(!TextUtils.isEmpty(itemData.getIsFollow()) && itemData.getIsFollow().equals("1") ? View.VISIBLE : View.GONE);
        //新人主播
        TextView tvNewAnchor = holder.getView(R.id.tv_new_anchor);
        // Shown only when the flag is exactly "1"; null, empty and other values hide it.
        tvNewAnchor.setVisibility(TextUtils.isEmpty(itemData.getIsNewAnchor()) ||!itemData.getIsNewAnchor().equals("1") ? View.GONE : View.VISIBLE);

        holder.getView(R.id.layout_recommemd_group_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemLayoutListener){
                    // Passes the position captured when the row was bound.
                    itemLayoutListener.click(position);
                }
            }
        });

    }
}
