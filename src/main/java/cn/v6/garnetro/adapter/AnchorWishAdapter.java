/*
 * Lists anchor wishes as plain title rows, reusing each row view through a holder stored in its
 * tag. The list given to the constructor is used directly and must be non-null, because the count
 * and rows are read from it without checks.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorWishBean;

import java.util.List;

public class AnchorWishAdapter extends BaseAdapter {

    private Context context;
    private List<AnchorWishBean> wishes;

    public AnchorWishAdapter(Context context, List<AnchorWishBean> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    @Override
    public int getCount() {
        return wishes.size();
    }

    @Override
    public Object getItem(int position) {
        return wishes.get(position);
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
            // The row layout's gift-name text view is reused here to show the wish title.
            holder.titleView = convertView.findViewById(R.id.tv_gift_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.titleView.setText(wishes.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder2 {
        TextView titleView;
    }
}
