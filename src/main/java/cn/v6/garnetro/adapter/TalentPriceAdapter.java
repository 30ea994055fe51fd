/*
 * Backs a list of talent prices, one text row per TalentPriceBean. The checked entry is drawn in
 * red with a tick drawable at the end, and the others in dark grey. Rows are recycled through
 * convertView, with a PriceViewHolder stored as the view's tag. Which price is checked comes only
 * from the beans; the adapter never changes it.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.TalentPriceBean;

import java.util.List;

public class TalentPriceAdapter extends BaseAdapter {
    private Context context;
    private List<TalentPriceBean> prices;

    public TalentPriceAdapter(Context context, List<TalentPriceBean> prices) {
        this.context = context;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PriceViewHolder pvh = null;
        View view = null;
        // A row is inflated only when no recycled view is offered. Otherwise the holder kept in
        // the tag is reused, so every row view must carry a PriceViewHolder tag.
        if (convertView == null) {
            pvh = new PriceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_talent_price_list, viewGroup, false);
            pvh.priceView = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(pvh);
        } else {
            pvh = (PriceViewHolder) convertView.getTag();
            view = convertView;
        }
        // Text, end drawable and color are all set on every call. A recycled row then never keeps
        // the previous price's checked look.
        pvh.priceView.setText(context.getString(R.string.talent_price_1, String.valueOf(prices.get(i).getPrice())));
        // Only the end slot is used, and resource id 0 clears it for unchecked prices.
        pvh.priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, prices.get(i).isChecked() ? R.drawable.lottery_type_checked : 0, 0);
        pvh.priceView.setTextColor(Color.parseColor(prices.get(i).isChecked() ? "#FF4C3F" : "#333333"));
        return view;
    }

    static class PriceViewHolder{
        TextView priceView;
    }
}
