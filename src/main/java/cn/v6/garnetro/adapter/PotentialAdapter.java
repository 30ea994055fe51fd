/*
 * Lists users in a RecyclerView under a title row, or shows one placeholder row when the user list
 * is empty. The view type picks the layout in onCreateViewHolder, and onBindViewHolder fills only
 * placeholder and user rows, since the title row carries no data. Tapping a row's call button
 * hands that row's user to the listener set through setOnItemClickListener, if there is one.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.AnchorMinVoiceListBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class PotentialAdapter extends RecyclerView.Adapter {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_EMPTY = 3;
    private Context context;
    private List<AnchorMinVoiceListBean.User> users;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AnchorMinVoiceListBean.User user);
    }

    public PotentialAdapter(Context c, List<AnchorMinVoiceListBean.User> users) {
        context = c;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder can be shown.
        return (users.size() == 0) ? 1 : users.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (users.size() == 0) {
            return TYPE_EMPTY;
        }
        // With data, position 0 is the title and every later position is a user row; e.g. with 3
        // users the types are TITLE, ITEM, ITEM.
        return (position == 0) ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title holders match neither check and get no binding.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).emptyText.setVisibility(View.VISIBLE);
        } else if (holder instanceof PotentialViewHolder) {
            bindItem((PotentialViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (TYPE_EMPTY == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fans_rank_empty, parent, false);
            return new EmptyViewHolder(view);
        } else if (TYPE_TITLE == viewType){
            view = LayoutInflater.from(context).inflate(R.layout.item_potential_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_potential, parent, false);
            return new PotentialViewHolder(view);
        }
    }

    /**
     * Can be called before or after rows are bound, because clicks read this field at the moment
     * they happen.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reads users at the same index as the adapter position. A null entry returns early and leaves
     * whatever a recycled holder showed before.
     */
    private void bindItem(PotentialViewHolder holder, int position) {
        final AnchorMinVoiceListBean.User user = users.get(position);
        if (user == null) return;

        holder.avatar.setImageURI(user.getPicuser());
        holder.name.setText(user.getAlias());
        holder.desc.setText("(" + user.getBehavior() + ")");
        // A new listener is set on every bind, capturing this row's user, so a recycled holder
        // reports the user it was last bound to.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) return;
                itemClickListener.onItemClick(user);
            }
        });
    }

    /**
     * 潜在听众的标题
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 潜在听众的item
     */
    static class PotentialViewHolder extends RecyclerView.ViewHolder {
        private V6ImageView avatar;
        private TextView name;
        private TextView desc;
        private TextView callButton;

        public PotentialViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            desc = itemView.findViewById(R.id.tv_desc);
            callButton = itemView.findViewById(R.id.tv_call);
        }
    }

    /**
     * 暂无数据的viewHolder
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }
    }
}
