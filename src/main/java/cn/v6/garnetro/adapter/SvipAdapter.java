/*
 * Builds the rows of a privilege list from a SvipBean. Each entry of the R.array.svips string
 * array becomes one SvipItemBean whose description and icon are chosen by its index, with counts
 * from the bean formatted into templates from R.array.svips_des. refreshItems rebuilds the rows
 * from the constructor and from setSvipBean. A row click hands the listener the adapter position,
 * the current bean and that row's item.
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
import cn.v6.garnetro.bean.SvipBean;
import cn.v6.garnetro.bean.SvipItemBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import java.util.ArrayList;
import java.util.List;

public class SvipAdapter extends RecyclerView.Adapter<SvipAdapter.ViewHolder> {
    private SvipBean svipBean;
    private List<SvipItemBean> items;
    private Context context;
    private String[] titles;
    private String[] descriptions;
    private AdapterPositionListener listener;

    public SvipAdapter(SvipBean svipBean, Context context) {
        this.context = context;
        this.svipBean = svipBean;
        // Both arrays are read once. The loop indexes descriptions with the same index as titles,
        // so descriptions needs entries at least at indices 1 to 4.
        titles = context.getResources().getStringArray(R.array.svips);
        descriptions = context.getResources().getStringArray(R.array.svips_des);
        refreshItems();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setListener(AdapterPositionListener listener) {
        this.listener = listener;
    }

    public void setSvipBean(SvipBean svipBean) {
        this.svipBean = svipBean;
        refreshItems();
    }

    /**
     * Reuses the same list object, clearing and refilling it, so the list instance stays the same
     * across refreshes.
     */
    private void refreshItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.isEmpty()) {
            items.clear();
        }
        // type counts titles from 0. It selects the switch case and is stored as the item's type.
        // Titles past index 6 match no case and are added with no description and no icon.
        int type = 0;
        for (String title : titles) {
            SvipItemBean item = new SvipItemBean();
            item.setTitle(title);
            switch (type) {
                case 0:
                    if(TextUtils.isEmpty(svipBean.getName())){
                        item.setDes("暂无");
                    }else{
                        item.setDes(svipBean.getName());
                    }
                    // A fresh item has no icon yet, so the lookup runs. getIdentifier returns 0
                    // when no drawable has that name, which leaves the row with resource id 0.
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_title", "drawable", context.getPackageName()));
                    }
                    break;
                case 1:
                    // The bean's count is substituted into the template at the same index as this
                    // title, so the order of the two arrays must match.
                    item.setDes(String.format(descriptions[type], svipBean.getRecNum()));
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_privilege", "drawable", context.getPackageName()));
                    }
                    break;
                case 2:
                    item.setDes(String.format(descriptions[type], svipBean.getGiftNum()));
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_gift", "drawable", context.getPackageName()));
                    }
                    break;
                case 3:
                    item.setDes(String.format(descriptions[type], svipBean.getFansNum()));
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_fans", "drawable", context.getPackageName()));
                    }
                    break;
                case 4:
                    item.setDes(String.format(descriptions[type], svipBean.getStyleNum()));
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_room_dress", "drawable", context.getPackageName()));
                    }
                    break;
                case 5:
                    // An empty description makes onBindViewHolder hide the description view for
                    // this row.
                    item.setDes("");
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_fleet", "drawable", context.getPackageName()));
                    }
                    break;
                case 6:
                    item.setDes("大帝及以上用户可使用");
                    if(item.getResId() <= 0){
                        item.setResId(context.getResources().getIdentifier("svip_icon_celebration", "drawable", context.getPackageName()));
                    }
                    break;
            }

            item.setType(type++);
            items.add(item);
        }
        // Unless isShowRec is exactly "1", the entry at index 1 is removed and later rows shift
        // up. The gift row then moves from position 2 to 1, so positions no longer equal types.
        // This needs at least two titles, or remove(1) throws.
        if(!"1".equals(svipBean.getIsShowRec())){
            items.remove(1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SvipItemBean item = items.get(position);
        holder.iconView.setImageResource(item.getResId());
        holder.titleView.setText(item.getTitle());
        // A recycled holder may have its description hidden, so it is made visible again whenever
        // there is text.
        if (!TextUtils.isEmpty(item.getDes())) {
            holder.desView.setText(item.getDes());
            holder.desView.setVisibility(View.VISIBLE);
        } else {
            holder.desView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_svip, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the clicked adapter position together with the bean and item. Read the item's type
     * to know which privilege it is, since the position shifts when the entry at index 1 is
     * removed.
     */
    public interface AdapterPositionListener {
        void onPositionClick(int position, SvipBean svipBean, SvipItemBean svipItemBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView titleView, desView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.svip_item_icon);
            titleView = itemView.findViewById(R.id.svip_item_titls);
            desView = itemView.findViewById(R.id.svip_item_des);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // getAdapterPosition gives -1 when the holder has no current adapter
                        // position, for example while a data change awaits layout. Such clicks are
                        // dropped.
                        int position = getAdapterPosition();
                        if(position == -1){
                            return;
                        }
                        // Taps that FastDoubleClickUtil reports as too close together are dropped
                        // before the listener runs.
                        if (FastDoubleClickUtil.isFastDoubleClick()) return;
                        if (position < getItemCount() && listener != null) {
                            listener.onPositionClick(position, svipBean, items.get(position));
                        }
                    }
                }
            });
        }
    }
}
