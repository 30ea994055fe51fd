/*
 * Shows live-room setting entries in a RecyclerView, one row per LiveRoomSettingBean in the list
 * given to the constructor. Each row has a name with an icon above it, an optional red dot and an
 * optional unread badge. A click is passed to the registered OnClickItemListener as the bean's
 * tag. The list is kept by reference, so a caller that changes it must notify the adapter itself.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveRoomSettingBean;

import java.util.List;

public class LiveRoomSettingAdapter extends RecyclerView.Adapter<LiveRoomSettingAdapter.SettingViewHolder> {

    private Context context;

    private List<LiveRoomSettingBean> items;

    /**
     * Receives the clicked entry's tag rather than its position, so a handler can tell entries
     * apart whatever their order.
     */
    public interface OnClickItemListener {
        void onItemClick(int tag);
    }

    /**
     * Null until setOnClickItemListener is called; clicks made before then are ignored by the
     * check in the click handler.
     */
    private OnClickItemListener onClickItemListener;

    public LiveRoomSettingAdapter(Context context, List<LiveRoomSettingBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final SettingViewHolder holder, int position) {
        final LiveRoomSettingBean bean = items.get(holder.getAdapterPosition());
        holder.itemText.setText(bean.getName());
        // The resource id goes in the top slot, so the icon is drawn above the text; 0 in the
        // other three slots leaves them empty.
        holder.itemText.setCompoundDrawablesWithIntrinsicBounds(0, bean.getDrawableId(), 0, 0);
        holder.redDotView.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        // The badge shows only when getUnread returns a non-empty string; null and empty both hide
        // it.
        holder.unreadText.setVisibility(TextUtils.isEmpty(bean.getUnread()) ? View.GONE : View.VISIBLE);
        holder.unreadText.setText(bean.getUnread());
        holder.unreadText.setBackgroundResource(bean.getUnreadDrawableId());
        holder.itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener == null) {
                    return;
                }
                // The bean is fetched again at click time through the holder's current adapter
                // position, so the tag matches the row as it is now rather than as it was when
                // bound.
                onClickItemListener.onItemClick(items.get(holder.getAdapterPosition()).getTag());
            }
        });
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_room_setting, viewGroup, false);
        return new SettingViewHolder(itemView);
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        private TextView itemText;
        private ImageView redDotView;
        private TextView unreadText;

        SettingViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_item);
            redDotView = itemView.findViewById(R.id.iv_mask_red_dot);
            unreadText = itemView.findViewById(R.id.tv_mask_red_dot);
        }
    }
}
