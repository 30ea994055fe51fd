/*
 * Lists payment options as fixed-height rows and marks one as selected. payType holds the selected
 * row index and starts at 0, so the first row is marked until setPayType changes it. getView
 * compares each position against payType to show the indicator and choose the text color.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class ShopPaySelectAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private String[] payItems;
	private int payType;

	public ShopPaySelectAdapter(Context c, String[] payItems) {
		this.payItems = payItems;
		this.inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		// A null array gives an empty list instead of throwing.
		if (payItems == null)
			return 0;
		else
			return payItems.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {

		return payItems[position];
	}

	/**
	 * 选择方式的回显
	 */
	public int getPayType() {
		return payType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayItemHolder viewHolder = null;

		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = inflater.inflate(R.layout.shop_layout_pay_select, null);
			viewHolder = new PayItemHolder();
			viewHolder.payText = (TextView) convertView.findViewById(R.id.shop_item_pay);
			viewHolder.indicator = (ImageView) convertView.findViewById(R.id.shop_item_indicator);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PayItemHolder) convertView.getTag();
		}

		// Each row is forced to 40 dp, converted to pixels, whatever height the inflated layout
		// has.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(40.0F)));
		viewHolder.payText.setText(payItems[position]);
		// Only the row whose position equals payType shows the indicator in the selected color;
		// every other row hides it with GONE and uses the other text color.
		if (payType == position) {
			viewHolder.indicator.setVisibility(View.VISIBLE);
			viewHolder.payText.setTextColor(Color.parseColor("#ec5748"));
		} else {
			viewHolder.indicator.setVisibility(View.GONE);
			viewHolder.payText.setTextColor(Color.parseColor("#666666"));
		}
		return convertView;
	}

	static class PayItemHolder {
		TextView payText;
		ImageView indicator;
	}

	/**
	 * Stores the index only; rows show the new mark the next time getView runs for them, for
	 * example after notifyDataSetChanged.
	 */
	public void setPayType(int payType) {
		this.payType = payType;
	}

}
