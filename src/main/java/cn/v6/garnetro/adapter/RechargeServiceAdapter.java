/*
 * Shows recharge service options in a RecyclerView, one row per RechargeServiceBean, and draws the
 * row at selectedPosition as selected. onBindViewHolder reads selectedPosition to choose the
 * indicator's visibility and the text color. Each row's click handler writes selectedPosition and
 * passes the tapped bean to the registered OnClickItemListener. The list is held by reference from
 * the constructor, so its current size drives getItemCount.
 */
package cn.v6.garnetro.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RechargeServiceBean;

import java.util.List;

public class RechargeServiceAdapter extends RecyclerView.Adapter<RechargeServiceAdapter.ViewHolder> {

    private OnClickItemListener listener;

    private List<RechargeServiceBean> items;

    /**
     * Starts at 0, so the first row is drawn as selected until a row is tapped.
     */
    private int selectedPosition = 0;

    public interface OnClickItemListener {
        void onClickItem(RechargeServiceBean item);
    }

    public RechargeServiceAdapter(List<RechargeServiceBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter rather than a failure.
        return items == null ? 0 : items.size();
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_service, parent, false);
        return new ViewHolder(view);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final RechargeServiceBean item = items.get(position);
        // An empty alias leaves whatever text the recycled view already holds.
        if (!TextUtils.isEmpty(item.getAlias())) {
            holder.aliasText.setText(item.getAlias());
        }
        if (selectedPosition == position) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.aliasText.setTextColor(Color.parseColor("#ec5748"));
        } else {
            holder.indicator.setVisibility(View.GONE);
            holder.aliasText.setTextColor(Color.parseColor("#666666"));
        }

        int drawable = 0;
        // The first row never gets the gold mark; any other row gets it unless isGold is exactly
        // "0", so a null value also shows it. Example: position 2 with isGold "1" gets the mark,
        // while position 0 with "1" does not.
        if (position != 0 && !"0".equals(item.getIsGold())) {
            drawable = R.drawable.icon_recharge_service_gold_mark;
        }

        // Passing 0 as the end drawable removes a mark left on a recycled view.
        holder.aliasText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, drawable, 0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records the index; each row draws its highlight from this value the next
                // time it is bound.
                selectedPosition = position;
                if (listener != null) {
                    listener.onClickItem(item);
                }
            }
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView aliasText;

        ImageView indicator;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            aliasText = itemView.findViewById(R.id.tv_alias);
            indicator = itemView.findViewById(R.id.iv_indicator);
        }
    }
}
