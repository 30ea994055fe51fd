/*
 * Lists wish gifts as single text rows, each showing the gift's title and price through the
 * wish_gift_name string resource. Rows reuse the same layout and holder pattern as the wish list.
 * The gift list must be non-null, since it is read without checks.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorWishGiftBean;

import java.util.List;

public class AnchorWishGiftAdapter extends BaseAdapter {

    private Context context;
    private List<AnchorWishGiftBean> gifts;

    public AnchorWishGiftAdapter(Context context, List<AnchorWishGiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_anchor_wish_list, parent, false);
            holder.titleView = convertView.findViewById(R.id.tv_gift_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        AnchorWishGiftBean bean = gifts.get(position);
        // Title and price are passed in that order as the format arguments of the string resource.
        holder.titleView.setText(context.getString(R.string.wish_gift_name, bean.getTitle(), bean.getPric()));
        return convertView;
    }

    static class ViewHolder2 {
        TextView titleView;
    }
}
