/*
 * Backs a single-choice list of provinces shown in a popup. Each row shows a province title and a
 * radio image that is selected when the province pid equals selectedPid. Callers set the current
 * pid with setSelect and learn of taps through AdapterOnClick, which receives the pid and title.
 * Rows are reused through an ItemHolder kept in the view tag.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ProvinceNumBean;

import java.util.List;

public class HallLocationPpwAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ProvinceNumBean> provinces;
    private AdapterOnClick listener;
    /**
     * Pid of the row to show as selected. When it is null, no row matches, because equals is
     * called on the province pid.
     */
    private String selectedPid;

    public HallLocationPpwAdapter(Context context, List<ProvinceNumBean> provinces) {
        inflater = LayoutInflater.from(context);
        this.provinces = provinces;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProvinceNumBean province = provinces.get(position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_hall_location_ppw, parent, false);
            holder = new ItemHolder();
            holder.background = (RelativeLayout) convertView.findViewById(R.id.rl_location_item_bg);
            holder.name = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.radio = (ImageView) convertView.findViewById(R.id.radio_btn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.name.setText(province.getTitle());
        // 校准单选框
        if (province.getPid().equals(selectedPid)) {
            // Both branches set the selected state, since a reused row may still show the previous
            // row's selection.
            holder.radio.setSelected(true);
        } else {
            holder.radio.setSelected(false);
        }
        // A final copy of the holder lets the click handler reach the radio of the row being bound
        // now.
        final ItemHolder clickHolder = holder;
        // A new listener is attached on each bind so that it closes over this position's province.
        // A tap selects this row's radio at once, but it neither changes selectedPid nor clears
        // other rows. Those change only through setSelect and a later rebind.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.radio.setSelected(true);// 1.按下时单选框选中
                if (listener != null) {
                    listener.onAdapterClick(province.getPid(), province.getTitle());// 2.更新查找的位置信息
                }
            }
        });

        return convertView;
    }

    static class ItemHolder {
        RelativeLayout background;
        TextView name;
        ImageView radio;
    }

    public void setAdapterOnClick(AdapterOnClick listener) {
        // With no listener set, a tap only selects the radio.
        this.listener = listener;
    }

    /**
     * Receives the pid and the title of the tapped province.
     */
    public interface AdapterOnClick {
        void onAdapterClick(String itemId, String title);
    }

    // 校准地区
    public void setSelect(String selectedPid) {
        // Only stores the pid; rows show it the next time they are bound.
        this.selectedPid = selectedPid;
    }
}
