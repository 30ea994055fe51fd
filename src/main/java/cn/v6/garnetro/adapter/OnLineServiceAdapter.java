/*
 * Shows a list of names in a RecyclerView from a list the caller passes in and keeps. A thin
 * divider appears under every row except the last. A tap on a row reports that row's current
 * adapter position to an optional listener.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.OnLineServiceBean;

import java.util.List;

public class OnLineServiceAdapter extends RecyclerView.Adapter<OnLineServiceAdapter.ServiceHolder> {

    private Context                             context;
    /**
     * Held by reference rather than copied, so the caller must call the notify methods after
     * changing it; null is treated as an empty list.
     */
    private List<OnLineServiceBean.OnLineServiceItem> items;
    private OnItemClickListener encourageRankListener;

    public OnLineServiceAdapter(Context context, List<OnLineServiceBean.OnLineServiceItem> items, OnItemClickListener encourageRankListener) {
        this.context = context;
        this.items = items;
        this.encourageRankListener = encourageRankListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(OnLineServiceAdapter.ServiceHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        // The last row hides its divider and every other row shows it; both branches are needed
        // because recycled holders keep the visibility from their previous row.
        if(position == getItemCount() - 1){
            if(holder.divider.getVisibility() == View.VISIBLE) {
                holder.divider.setVisibility(View.GONE);
            }
        }else {
            if(holder.divider.getVisibility() == View.GONE) {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public OnLineServiceAdapter.ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnLineServiceAdapter.ServiceHolder(LayoutInflater.from(context).inflate(R.layout.group_online_service_item, parent, false));
    }

    /**
     * Declared as an inner class so the click handler can read the adapter's listener field at
     * click time; replacing that field affects holders that already exist.
     */
    class ServiceHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private View divider;

        ServiceHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTv);
            divider = itemView.findViewById(R.id.divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (encourageRankListener != null) {
                        encourageRankListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

}
