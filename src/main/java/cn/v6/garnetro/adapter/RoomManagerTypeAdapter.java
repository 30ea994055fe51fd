/*
 * Lists string menu options in fixed-size rows, draws the chosen option in fake bold and hides the
 * divider under the last row. setSelectItem moves the highlight and refreshes the list.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

public class RoomManagerTypeAdapter extends BaseListAdapter<String> {
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first option is bold until setSelectItem is called.
     */
    private int selectedPosition;
    private int itemWidth;
    private int itemHeight;

    public RoomManagerTypeAdapter(Context mContext, List<String> mData) {
        super(mContext, mData);
        inflater = LayoutInflater.from(mContext);
        // Pixel sizes are computed once from 175dp by 41dp and applied to every row.
        itemWidth = DensityUtil.dip2px(175);
        itemHeight = DensityUtil.dip2px(41);
        getmContext().getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        RoomManagerTypeViewHolder holder;

        if (currentView == null) {
            currentView = inflater.inflate(R.layout.room_manager_popwindow_view_item, parent, false);
            holder = new RoomManagerTypeViewHolder();
            holder.textView = currentView.findViewById(R.id.id_gift_item_text);
            holder.lineView = currentView.findViewById(R.id.id_line);
            currentView.setTag(holder);
        } else {
            holder = (RoomManagerTypeViewHolder) currentView.getTag();
        }

        holder.textView.setText(getItem(position));
        // Bold is set in both branches because a recycled row keeps the previous row's paint
        // state.
        if (position == selectedPosition) {
            holder.textView.getPaint().setFakeBoldText(true);
        } else {
            holder.textView.getPaint().setFakeBoldText(false);
        }
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // New AbsListView params on each bind force the row to the fixed size, whatever the
        // inflated layout declares.
        ViewGroup.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
        currentView.setLayoutParams(params);
        return currentView;
    }

    public void setSelectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    static class RoomManagerTypeViewHolder {
        TextView textView;
        View lineView;
    }
}
