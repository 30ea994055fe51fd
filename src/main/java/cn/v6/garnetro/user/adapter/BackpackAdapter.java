/*
 * Shows a list of backpack coupons, filling each row from a coupon's description, time and type
 * text, and reports taps on a row's background image to the listener given at construction.
 * setDataChanged replaces the adapter's own list and triggers a redraw, and getView reads from
 * that list, so the rows show the latest call. Rows are recycled through a view holder stored in
 * each view's tag.
 */
package cn.v6.garnetro.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.bean.BackpackCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包界面 适配器
 *
 */
public class BackpackAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private OnClickUseButtonListener clickListener;
    /**
     * The list starts empty, so getCount returns 0 until setDataChanged is first called.
     */
    private List<BackpackCouponBean> coupons = new ArrayList<>();

    public BackpackAdapter(Context mContext, OnClickUseButtonListener listener) {
        this.clickListener = listener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        BackpackViewHolder viewHolder;
        BackpackCouponBean ticketBean = coupons.get(position);
        // A row is inflated and its child views cached in a new holder only when no recycled view
        // is passed; otherwise the holder kept in the tag is reused.
        if (v == null) {
            viewHolder = new BackpackViewHolder();
            v = inflater.inflate(R.layout.list_item_backpack, null);
            viewHolder.bgImage = (ImageView) v.findViewById(R.id.iv_bg);
            viewHolder.descView = (TextView) v.findViewById(R.id.tv_desc);
            viewHolder.timeView = (TextView) v.findViewById(R.id.tv_time);
            viewHolder.ctypeView = (TextView) v.findViewById(R.id.tv_ctype);
            v.setTag(viewHolder);
        } else {
            viewHolder = (BackpackViewHolder) v.getTag();
        }

        if (!TextUtils.isEmpty(ticketBean.getDescFormat())) {
            viewHolder.descView.setText(ticketBean.getDescFormat());
        } else {
            // The text is cleared because a recycled row may still show the previous coupon's
            // description.
            viewHolder.descView.setText("");
        }

        if (!TextUtils.isEmpty(ticketBean.getTimeFormat())) {
            viewHolder.timeView.setText(ticketBean.getTimeFormat());
        } else {
            viewHolder.timeView.setText("");
        }

        if (!TextUtils.isEmpty(ticketBean.getCtypeFormat())) {
            viewHolder.ctypeView.setText(ticketBean.getCtypeFormat());
        }
        // The type label is hidden when its text is empty, so stale text left on a recycled row is
        // never visible.
        viewHolder.ctypeView.setVisibility(TextUtils.isEmpty(ticketBean.getCtypeFormat()) ? View.GONE : View.VISIBLE);

        // The listener is set again on every bind so that it captures the row's current position,
        // not the one it had when first inflated.
        viewHolder.bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });
        return v;
    }

    public void setDataChanged(List<BackpackCouponBean> couponList) {
        coupons.clear();
        // A null or empty argument leaves the adapter empty; otherwise the elements are copied
        // into the internal list, so later changes to the caller's list do not show until the next
        // call.
        if (couponList != null && couponList.size() != 0) {
            coupons.addAll(couponList);
        }
        notifyDataSetChanged();
    }

    static class BackpackViewHolder {
        TextView descView;
        TextView timeView;
        TextView ctypeView;
        ImageView bgImage;

    }

    public interface OnClickUseButtonListener {
        void onClick(int position);
    }

}
