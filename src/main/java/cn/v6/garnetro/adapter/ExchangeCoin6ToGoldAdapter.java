/*
 * Lists exchange options for a GameExchangeActivity, where each list entry is a numeric string
 * giving the amount to receive. Each row shows that amount with thousands grouping, its cost as
 * the amount times the multiplier, and an icon chosen by position. Tapping the row's exchange
 * label passes the entry back to activity.exchange. The hint pattern for the received amount is
 * built once in the constructor.
 */
package cn.v6.garnetro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.GameExchangeActivity;
import cn.v6.garnetro.v6library.utils.DrawableResourceUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ExchangeCoin6ToGoldAdapter extends BaseAdapter {
	private List<String> coins;
	/**
	 * Cost per unit received; each row's price is the entry times this value.
	 */
	private int multiplier;
	private GameExchangeActivity activity;
	private DecimalFormat formatter;
	private String hintText;

	public ExchangeCoin6ToGoldAdapter(List<String> coins, int multiplier, GameExchangeActivity activity, String item3_gold_name) {
		this.coins = coins;
		this.multiplier = multiplier;
		this.activity = activity;
		// Groups digits by thousands, e.g. 12000 becomes "12,000".
		formatter = new DecimalFormat("###,###");
		hintText = activity.getString(R.string.exchange_gold_item_howMuchYouWant);
		// Appends the given name, or "游戏币" when it is null or empty, to the resource text; the
		// result is later used as a format pattern.
		hintText = TextUtils.isEmpty(item3_gold_name) ? hintText + "游戏币" : hintText + item3_gold_name ;
		
	}
	
	@Override
	public int getCount() {
		return coins.size();
	}

	@Override
	public Object getItem(int position) {
		return coins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CoinItemHolder coinItemHolder = null;
		if (convertView == null) {
			coinItemHolder = new CoinItemHolder();
			convertView = View.inflate(activity, R.layout.phone_activity_exchange_bean6_item, null);
			coinItemHolder.image = (ImageView) convertView.findViewById(R.id.image);
			coinItemHolder.getLabel = (TextView) convertView.findViewById(R.id.get);
			coinItemHolder.payLabel = (TextView) convertView.findViewById(R.id.pay);
			coinItemHolder.exchangeLabel = (TextView) convertView.findViewById(R.id.exchange);
		} else {
			coinItemHolder = (CoinItemHolder) convertView.getTag();
		}
		
		//设置币的图标
		int resourceId = DrawableResourceUtils.getBean6ImageResourceByPosition(position);
		if (resourceId != 0) {
			coinItemHolder.image.setImageResource(resourceId);
		}
		
		// Each entry must parse as an int, or Integer.parseInt throws NumberFormatException.
		String getFormatText = formatter.format(Integer.parseInt(coins.get(position)));
		String get = String.format(hintText, getFormatText) ;
		coinItemHolder.getLabel.setText(get);
		// Example: entry "500" with multiplier 100 gives 50000, shown as "50,000". The product is
		// an int, so very large values overflow.
		String pay = formatter.format(Integer.parseInt(coins.get(position)) * multiplier);
		pay = String.format(activity.getString(R.string.exchange_gold_item_howMuchYouPay), pay);
		coinItemHolder.payLabel.setText(pay);
		// position is final, so the listener reads this row's entry at click time.
		coinItemHolder.exchangeLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.exchange(coins.get(position));
			}
		});
		convertView.setTag(coinItemHolder);
		return convertView;
	}

	private static class CoinItemHolder {
		public ImageView image;
		public TextView getLabel;
		public TextView payLabel;
		public TextView exchangeLabel;
	}

}
