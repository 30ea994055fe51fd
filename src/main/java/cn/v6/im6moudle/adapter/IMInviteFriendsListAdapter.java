/*
 * Lists contacts to invite, each with a check mark, and records the uids the user ticks. Data
 * arrives through setData, which replaces the list, or addData, which appends to it, and each is
 * followed by range notifications. All binding happens in the payload overload: a full bind fills
 * avatar, alias and selection, while a rebind carrying a payload, triggered by a tap, only updates
 * the check mark. selectIds keeps ticked uids in tap order and is read through getSelectIDs.
 */
package cn.v6.im6moudle.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.IMInviteFriendsListBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class IMInviteFriendsListAdapter extends RecyclerView.Adapter<IMInviteFriendsListAdapter.InviteFriendViewHolder> {

    private Context context;
    private List<IMInviteFriendsListBean.ContactUserBean> contactUsers = new ArrayList<>();
    /**
     * Uids ticked in tap order; setData and addData leave it unchanged.
     */
    private List<String> selectIds = new ArrayList<>();

    public IMInviteFriendsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and notifies only the new range, e.g. 20 existing plus 10 new items notify positions
     * 20 to 29.
     */
    public void addData(List<IMInviteFriendsListBean.ContactUserBean> datas) {
        int size = contactUsers.size();
        contactUsers.addAll(datas);
        notifyItemRangeInserted(size, datas.size());
    }

    @Override
    public int getItemCount() {
        return contactUsers.size();
    }

    /**
     * Returns the live list, so later taps change what the caller holds.
     */
    public List<String> getSelectIDs() {
        return selectIds;
    }

    public void setData(List<IMInviteFriendsListBean.ContactUserBean> data) {
        int size = contactUsers.size();
        // The removal is notified first so the RecyclerView sees the old rows leave before the new
        // ones are inserted at 0.
        if (size != 0) {
            contactUsers.clear();
            notifyItemRangeRemoved(0, size);
        }
        contactUsers.addAll(data);
        LogUtils.e("好友数量：", "" + contactUsers.size());
        notifyItemRangeInserted(0, data.size());
    }

    @NonNull
    @Override
    public InviteFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_im_invite_friends, parent, false);

        return new InviteFriendViewHolder(itemView);
    }

    /**
     * Left empty because binding is done in the payload overload, yet the abstract method still
     * has to be implemented.
     */
    @Override
    public void onBindViewHolder(@NonNull InviteFriendViewHolder holder, int position) {
        //局部刷新必须
    }

    @Override
    public void onBindViewHolder(@NonNull InviteFriendViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation only forwards to the empty two-argument overload.
        super.onBindViewHolder(holder, position, payloads);

        if (holder == null) return;
        // Guards against positions outside the current list.
        if (position < 0 || position >= contactUsers.size()) return;

        // An empty payload list means a full bind; the payload sent by the tap's notifyItemChanged
        // means only the check mark changed, so the avatar is not reloaded.
        if (payloads.isEmpty()) {
            if (!TextUtils.isEmpty(contactUsers.get(position).getPicuser())) {
                holder.avatarImage.setImageURI(Uri.parse(contactUsers.get(position).getPicuser()));
            }
            holder.aliasText.setText(TextUtils.isEmpty(contactUsers.get(position).getAlias()) ? "" : contactUsers.get(position).getAlias());
            holder.selectBg.setSelected(contactUsers.get(position).isSelect());
        } else {
            holder.selectBg.setSelected(contactUsers.get(position).isSelect());
        }

        holder.itemBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection of the row at its current adapter position and adds or
                // removes its uid in selectIds to match.
                if (contactUsers.get(holder.getAdapterPosition()).isSelect()) {
                    contactUsers.get(position).setSelect(false);
                    selectIds.remove(contactUsers.get(holder.getAdapterPosition()).getUid());
                } else {
                    contactUsers.get(holder.getAdapterPosition()).setSelect(true);
                    selectIds.add(contactUsers.get(holder.getAdapterPosition()).getUid());
                }

                // Passing a payload routes the rebind to the else branch, so only the check state
                // redraws.
                notifyItemChanged(holder.getAdapterPosition(), 1);
            }
        });
    }

    class InviteFriendViewHolder extends RecyclerView.ViewHolder {

        ImageView selectBg;
        V6ImageView avatarImage;
        TextView aliasText;
        RelativeLayout itemBg;

        public InviteFriendViewHolder(View itemView) {
            super(itemView);
            selectBg = itemView.findViewById(R.id.cb_invite_friends_bg);
            avatarImage = itemView.findViewById(R.id.iv_user_apic);
            aliasText = itemView.findViewById(R.id.tv_user_alias);
            itemBg = itemView.findViewById(R.id.rl_invite_friends_bg);
        }
    }
}
