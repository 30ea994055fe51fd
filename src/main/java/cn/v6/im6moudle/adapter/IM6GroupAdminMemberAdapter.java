/*
 * Backs a RecyclerView listing a group's owner and admins: a header row, the first entry of the
 * member list, an admin-count label, an optional add-admin cell and then the remaining entries.
 * getItemCount, getItemViewType and onBindViewHolder all compute the same row layout from
 * isCreator, handleRemove and whether the list holds fewer than getAdminLimit() entries, so the
 * three must change together. In remove mode, taps on rows whose utype is "2" go to the registered
 * OnClickListener. The add cell opens the group member screen through V6Router.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.manager.OperationUidManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class IM6GroupAdminMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entry 0 is shown in the owner slot right below the header; the remaining entries follow the
     * label, and the add cell when it is present.
     */
    private List<GroupMemberInfoBean> memberInfoBeans = new ArrayList<>();
    private Context context;
    private String gid;
    /**
     * handleRemove switches to remove mode: it shows selection marks on utype "2" rows and removes
     * the add cell from the layout.
     */
    private boolean isCreator, handleRemove = false;
    private OnClickListener listener;



    public IM6GroupAdminMemberAdapter(Context context, String gid, boolean isCreator) {
        this.context = context;
        this.gid = gid;
        this.isCreator = isCreator;
    }

    @Override
    public int getItemCount() {
        // Rows are the list plus the header and the label, plus one add cell only for a creator
        // outside remove mode who is below the limit; e.g. a creator with 3 entries gets 6 rows,
        // or 5 once remove mode is on.
        int adminLimit = getAdminLimit();

        // Non-creators never get the add cell, so only the header and the label are added.
        if (!isCreator) {
            return memberInfoBeans.size() + 2;
        }

        if (memberInfoBeans.size() < adminLimit) {
            if (!handleRemove)
                return memberInfoBeans.size() + 3;
            else return memberInfoBeans.size() + 2;
        }

        // At or above the limit the add cell is left out even for the creator.
        return memberInfoBeans.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types: 1 owner header, 2 owner row, 3 count label, 4 add cell, 5 any other member row;
        // onCreateViewHolder builds a MemberViewHolder for both 2 and 5.
        if (0 == position)
            return 1;

        if (1 == position)
            return 2;

        if (2 == position)
            return 3;

        // Mirrors the extra row counted in getItemCount, so position 3 is the add cell exactly
        // when that row exists.
        if (isCreator && !handleRemove && position == 3 && memberInfoBeans.size() < getAdminLimit())
            return 4;

        return 5;
    }

    public OnClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound, and rows keep only what onCreateViewHolder gave
        // them.
        if (memberInfoBeans.size() == 0)
            return;

        //admin count label
        if (2 == position && holder instanceof CommonViewHolder) {
            TextView itemView = (TextView) holder.itemView;
            // Set again on every bind because the label view may have been created for an older
            // list; it counts the entries after the owner, e.g. 3 entries give 2.
            itemView.setText(this.context.getString(R.string.group_info_admin_num_label, memberInfoBeans.size() - 1, 4));
        }

        if (holder instanceof MemberViewHolder) {
            MemberViewHolder viewHolder = (MemberViewHolder) holder;
            GroupMemberInfoBean itemBean;

            // Maps row position to list index: position 1 is entry 0; later rows skip the header
            // and label (minus 2), and also the add cell (minus 3) for a creator below the limit
            // outside remove mode. E.g. creator, 3 entries, not removing: position 4 maps to entry
            // 1.
            if (1 == position) {
                itemBean = memberInfoBeans.get(position - 1);
            } else if (memberInfoBeans.size() < getAdminLimit()) {
                if (!isCreator) {
                    itemBean = memberInfoBeans.get(position - 2);
                } else {
                    itemBean = memberInfoBeans.get(handleRemove ? position - 2 : position - 3);
                }
            } else {
                itemBean = memberInfoBeans.get(position - 2);
            }

            viewHolder.headImage.setImageURI(itemBean.getPicuser());
            viewHolder.nameText.setText(itemBean.getAlias());
            viewHolder.roomNumText.setText(String.format("（%s）", itemBean.getRid()));
            // Integer.parseInt throws NumberFormatException when wealthrank or coin6rank is not a
            // plain integer string, so both must be numeric.
            viewHolder.anchorLevelImage.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(itemBean.getWealthrank())));
            WealthRankImageUtils.setWealthImageView(Integer.parseInt(itemBean.getCoin6rank()), viewHolder.wealthLevelImage);

            // Only rows with utype "2" can be picked for removal; the check mark shows whether
            // OperationUidManager holds that uid as selected.
            if ("2".equals(itemBean.getUtype())) {
                viewHolder.selectView.setVisibility(handleRemove ? View.VISIBLE : View.GONE);
                viewHolder.selectView.setSelected(OperationUidManager.getInstance().isSelect(itemBean.getUid()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored outside remove mode or when no listener is set; the
                        // listener receives the uid and the bound position.
                        if (handleRemove && listener != null) {
                            listener.clickItem(itemBean.getUid(), position);
                        }
                    }
                });
            } else {
                viewHolder.selectView.setVisibility(View.GONE);
            }

            // The member flag shows only on the row whose uid equals the logged-in user's uid.
            boolean innerIsCreator = TextUtils.equals(UserInfoUtils.getLoginUID(), itemBean.getUid());

            viewHolder.groupMemberFlag.setVisibility(innerIsCreator ? View.VISIBLE : View.GONE);

            String isFans = itemBean.getIsFans();
            // The fans badge appears only when isFans is exactly "1"; null, empty or any other
            // value hides it.
            if (TextUtils.isEmpty(isFans) || !isFans.equals("1")) {
                viewHolder.fansFlagImage.setVisibility(View.GONE);
            } else {
                viewHolder.fansFlagImage.setVisibility(View.VISIBLE);
            }
        }

        // Same condition as view type 4 in getItemViewType, so only the add cell gets this click
        // handler.
        if (isCreator && !handleRemove && memberInfoBeans.size() < getAdminLimit() && position == 3) {
            //添加成员
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeat taps so the member screen is not opened twice.
                    if (FastDoubleClickUtil.isFastDoubleClick()) return;
                    // Opens the member picker in add-admin mode, passing the group id and the
                    // creator flag as extras.
                    V6Router.getInstance().build("/im6/im_6_group_member_activity").
                            withBoolean("key_group_is_creator", isCreator).
                            withSerializable("key_group_gid", gid).
                            withBoolean("key_group_is_add_admin", true).
                            navigation(context);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and the label are plain TextViews built in code: 12sp text, 30dp tall, 15dp
        // left margin.
        if (1 == viewType) {
            TextView view = new TextView(context);

            view.setText("群主");
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(context.getResources().getColor(R.color.color_6));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(30));
            params.leftMargin = DensityUtil.dip2px(15);
            view.setLayoutParams(params);

            return new CommonViewHolder(view);
        }

        if (3 == viewType) {
            TextView view = new TextView(context);

            // Initial label text; onBindViewHolder sets it again on each bind.
            view.setText(this.context.getString(R.string.group_info_admin_num_label, memberInfoBeans.size() - 1, 4));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(context.getResources().getColor(R.color.color_6));


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(30));
            params.leftMargin = DensityUtil.dip2px(15);
            view.setLayoutParams(params);

            return new CommonViewHolder(view);
        }

        if (4 == viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_group_add_member, parent, false);

            return new CommonViewHolder(inflate);
        }

        // Types 2 and 5 share the member row layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);

        return new MemberViewHolder(inflate);
    }

    /**
     * Admin cap read by getItemCount, getItemViewType and onBindViewHolder; changing it shifts
     * when the add cell appears and how positions map to entries.
     */
    private int getAdminLimit() {
        return 5;
    }
    /**
     * Only stores the flag; the caller must refresh the adapter, because row count and view types
     * change with it.
     */
    public void setHandleRemove(boolean handleRemove) {
        this.handleRemove = handleRemove;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy and does not notify; the caller refreshes
     * after setting it.
     */
    public void setMemberInfoBeans(List<GroupMemberInfoBean> memberInfoBeans) {
        this.memberInfoBeans = memberInfoBeans;
    }

    /**
     * Holds the views of item_group_member, looked up once when the row is created.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView selectView;
        V6ImageView headImage;
        TextView nameText, roomNumText;
        ImageView anchorLevelImage, wealthLevelImage;
        TextView groupMemberFlag;
        ImageView fansFlagImage;

        MemberViewHolder(@NonNull View itemView) {
            super(itemView);

            selectView = itemView.findViewById(R.id.iv_select_user);
            headImage = itemView.findViewById(R.id.siv_user_head);
            nameText = itemView.findViewById(R.id.tv_user_name);
            roomNumText = itemView.findViewById(R.id.tv_user_room_num);
            anchorLevelImage = itemView.findViewById(R.id.iv_anchor_level);
            wealthLevelImage = itemView.findViewById(R.id.iv_wealth_level);
            groupMemberFlag = itemView.findViewById(R.id.tv_group_member_flag);
            fansFlagImage = itemView.findViewById(R.id.iv_fans_flag);
        }
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        CommonViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for taps on removable rows while remove mode is on.
     */
    public interface OnClickListener {
        void clickItem(String uid, int position);
    }
}
