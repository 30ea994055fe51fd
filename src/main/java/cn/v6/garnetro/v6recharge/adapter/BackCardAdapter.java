/*
 * Fills a list with backpack coupon rows, each showing a description text and a time text from one
 * BackpackCouponBean. setDataChanged replaces the adapter's own list and notifies the attached
 * list view. getView then inflates a new row or reuses a recycled one through its holder and
 * writes the bean's texts into it.
 */
package cn.v6.garnetro.v6recharge.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6recharge.R;

import java.util.ArrayList;
import java.util.List;

public class BackCardAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter keeps its own list; setDataChanged copies the caller's elements into it rather
     * than keeping the caller's list.
     */
    private List<BackpackCouponBean> data = new ArrayList<>();

    public BackCardAdapter(Context context) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list is
        // replaced.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            // Inflating with a null parent is why InflateParams is suppressed; the row root's
            // layout params from XML are not applied.
            convertView = inflater.inflate(R.layout.item_back_card, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            // A non-null convertView was built in the branch above, so its tag always holds a
            // ViewHolder2.
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        BackpackCouponBean rechargeItemBean = data.get(position);
        // Non-empty values are written; empty values clear the view, so a recycled row does not
        // keep an earlier item's text.
        if (!TextUtils.isEmpty(rechargeItemBean.getDescFormat())) {
            viewHolder.titleView.setText(rechargeItemBean.getDescFormat());
        } else {
            viewHolder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(rechargeItemBean.getTimeFormat())) {
            viewHolder.timeView.setText(rechargeItemBean.getTimeFormat());
        } else {
            viewHolder.timeView.setText("");
        }
        return convertView;
    }


    /**
     * Caches the two text views so that a reused row skips the findViewById lookups.
     */
    static class ViewHolder2 {
        TextView titleView;
        TextView timeView;
    }

    public void setDataChanged(List<BackpackCouponBean> list) {
        // A null or empty list returns early, so this method cannot clear the adapter; the earlier
        // rows stay shown.
        if (list == null || list.size() == 0) {
            return;
        }
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
}
