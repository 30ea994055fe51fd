/*
 * Feeds a list view of exchange options, each a map of strings, and marks one option as selected.
 * getView reuses convertView with a TicketViewCache kept in its tag, writes the amount and pay
 * text, then styles the row as checked or unchecked. The checked index starts at 0 and is moved
 * with setCheckItem, which requests a redraw.
 */
package cn.v6.multivideo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.ui.activity.MultiExchangeTicket6ToDiamond6Activity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MultiExchangeTicket6ToDiamon6Adapter extends BaseAdapter {
    private MultiExchangeTicket6ToDiamond6Activity activity;
    private List<Map<String, String>> data;
    private DecimalFormat format;
    /**
     * Index of the highlighted row; 0 means the first option shows as selected before setCheckItem
     * is ever called.
     */
    private int checkedPosition = 0;

    public MultiExchangeTicket6ToDiamon6Adapter(List<Map<String, String>> list, MultiExchangeTicket6ToDiamond6Activity activity) {
        this.data = list;
        this.activity = activity;
        format = new DecimalFormat("###,###");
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketViewCache viewCache;
        View view;
        // A new row looks up its child views once; a reused row reads them back from the tag,
        // which is set at the end of this method.
        if (null == convertView) {
            viewCache = new TicketViewCache();
            view = LayoutInflater.from(activity).inflate(R.layout.multi_exchange_ticket6_item, parent, false);
            viewCache.root = view.findViewById(R.id.ll_root);
            viewCache.amountText = view.findViewById(R.id.get);
            viewCache.payText = view.findViewById(R.id.pay);
            viewCache.selectIcon = view.findViewById(R.id.iv_select);
        } else {
            viewCache = (TicketViewCache) convertView.getTag();
            view = convertView;
        }

        String diamon6Text = activity.getString(R.string.user_zuan6);
        // The "c" entry must parse as a long or this throws. It is shown with digit grouping plus
        // the diamond unit string, so "12000" becomes "12,000" followed by that string. The "w"
        // entry is shown unchanged.
        viewCache.amountText.setText(format.format(Long.parseLong(data.get(position).get("c"))) + diamon6Text);
        viewCache.payText.setText(data.get(position).get("w"));
        // 判断是否选择
        if (position == checkedPosition) {
            viewCache.selectIcon.setVisibility(View.VISIBLE);
            viewCache.root.setBackgroundResource(R.drawable.multi_exchange_bg_sel_bg);
            viewCache.payText.setTextColor(activity.getResources().getColor(R.color.deep_red));
            viewCache.amountText.setTextColor(activity.getResources().getColor(R.color.deep_red));
        } else {
            viewCache.selectIcon.setVisibility(View.INVISIBLE);
            viewCache.root.setBackgroundResource(R.drawable.multi_exchange_bg_unsel);
            viewCache.payText.setTextColor(activity.getResources().getColor(R.color.black));
            viewCache.amountText.setTextColor(activity.getResources().getColor(R.color.exchangeactivity_textcolor_small));
        }
        view.setTag(viewCache);
        return view;
    }

    public void setCheckItem(int position) {
        checkedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without redrawing; a later notifyDataSetChanged or setCheckItem is
     * needed before the change shows.
     */
    public void setList(List<Map<String, String>> list) {
        data = list;
    }

    private static class TicketViewCache {
        public RelativeLayout root;
        public TextView amountText;
        public TextView payText;
        View selectIcon;
    }
}
