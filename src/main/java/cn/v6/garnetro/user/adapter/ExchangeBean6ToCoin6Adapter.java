/*
 * Lists exchange options, each a map whose "c" value is the coin amount and whose "w" value is the
 * price text, and marks one option as checked. setCheckItem stores the checked index and redraws.
 * getView then gives the matching row the selected background, a visible tick and deep red text,
 * while every other row gets the unselected look.
 */
package cn.v6.garnetro.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.ExchangeBean6ToCoin6Activity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ExchangeBean6ToCoin6Adapter extends BaseAdapter {
	

	private List<Map<String, String>> list;

    private ExchangeBean6ToCoin6Activity activity;

    /**
     * It starts at 0, so the first option appears checked until setCheckItem is called.
     */
    private int checkedIndex = 0;

	private DecimalFormat format;

	public ExchangeBean6ToCoin6Adapter(List<Map<String, String>> list,
									   ExchangeBean6ToCoin6Activity activity) {
		this.list = list;
		this.activity = activity;
		// Digits are grouped in threes, so an amount of 1234567 is shown as 1,234,567 in a locale
		// whose grouping separator is a comma.
		format = new DecimalFormat("###,###");
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ExchangeViewHolder viewHolder;

		if (v == null) {
			viewHolder = new ExchangeViewHolder();
			v = LayoutInflater.from(activity).inflate(
					R.layout.exchange_bean6_item, parent, false);
			viewHolder.rootLayout = (LinearLayout) v.findViewById(R.id.ll_root);
			viewHolder.amountView = (TextView) v.findViewById(R.id.get);
			viewHolder.payView = (TextView) v.findViewById(R.id.pay);
			viewHolder.selectView = v.findViewById(R.id.iv_select);
		} else {
			viewHolder = (ExchangeViewHolder) v.getTag();
		}

		String coin6Unit = activity.getString(R.string.user_coin6);

		// The "c" value must parse as a long. The formatted number is followed by the localized
		// coin unit string.
		viewHolder.amountView.setText(format.format(Long.parseLong(list.get(position).get("c"))) + coin6Unit);
		viewHolder.payView.setText(list.get(position).get("w"));
		
		
		//如果当前条目是选中状态，则直接设置选中好的样式
		if(position == checkedIndex){
            viewHolder.selectView.setVisibility(View.VISIBLE);
			viewHolder.rootLayout.setBackgroundResource(R.drawable.exchange_bg_sel_bg);
			viewHolder.payView.setTextColor(this.activity.getResources()
							.getColor(R.color.deep_red));
			viewHolder.amountView.setTextColor(this.activity.getResources()
							.getColor(R.color.deep_red));
		}else{
            viewHolder.selectView.setVisibility(View.INVISIBLE);
			viewHolder.rootLayout.setBackgroundResource(R.drawable.exchange_bg_unsel);
			viewHolder.payView.setTextColor(this.activity.getResources()
					.getColor(R.color.black));
			viewHolder.amountView.setTextColor(this.activity.getResources()
					.getColor(R.color.exchangeactivity_textcolor_small));
		}
		// The holder is stored on every bind, which also gives newly inflated rows their tag.
		v.setTag(viewHolder);
		return v;
	}
	
	public void setCheckItem(int index){
		this.checkedIndex = index;
		notifyDataSetChanged();
	}
	
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}
	
	private static class ExchangeViewHolder {
        public LinearLayout rootLayout;
        public TextView amountView;
		public TextView payView;
        View selectView;
	}

}
