/*
 * Lists backpack coupons. setDataChanged copies the given coupons into the adapter's own list and
 * redraws everything. Each row shows description, time and type texts, and hides the type text
 * when it is empty. A tap on a row's background reports its current adapter position to the
 * listener passed to the constructor.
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
import cn.v6.garnetro.v6library.bean.BackpackCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适配器
 *
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    /**
     * Owned by the adapter and filled only through setDataChanged, so later changes to the
     * caller's list are not seen.
     */
    private List<BackpackCouponBean> coupons = new ArrayList<>();
    private OnClickUseButtonListener clickListener;
    private LayoutInflater inflater;

    public CouponAdapter(Context context, OnClickUseButtonListener listener) {
        this.clickListener = listener;
        // Rows are inflated with this constructor context rather than the parent's.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * A null or empty list clears the adapter; it redraws in every case.
     */
    public void setDataChanged(List<BackpackCouponBean> list) {
        coupons.clear();
        if (null != list && list.size() != 0) {
            coupons.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        BackpackCouponBean item = coupons.get(position);
        // Description, time and type text are only written when non-empty; the type view's
        // visibility below is set in either case.
        if (!TextUtils.isEmpty(item.getDescFormat())) {
            holder.descView.setText(item.getDescFormat());
        }
        if (!TextUtils.isEmpty(item.getTimeFormat())) {
            holder.timeView.setText(item.getTimeFormat());
        }
        if (!TextUtils.isEmpty(item.getCtypeFormat())) {
            holder.ctypeView.setText(item.getCtypeFormat());
        }
        holder.ctypeView.setVisibility(TextUtils.isEmpty(item.getCtypeFormat()) ? View.GONE : View.VISIBLE);
        holder.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener == null) {
                    return;
                }
                // The position is read at click time, so it matches the row even if it moved after
                // binding. RecyclerView returns NO_POSITION (-1) for a holder that has been
                // removed.
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * RecyclerView的ViewHolder
     *
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundView;
        TextView descView;
        TextView timeView;
        TextView ctypeView;

        public CouponViewHolder(View itemView) {
            super(itemView);

            backgroundView = itemView.findViewById(R.id.iv_bg);
            descView = itemView.findViewById(R.id.tv_desc);
            timeView = itemView.findViewById(R.id.tv_time);
            ctypeView = itemView.findViewById(R.id.tv_ctype);
        }
    }

    public interface OnClickUseButtonListener {
        void onClick(int position);
    }
}
