/*
 * BaseAdapter that draws one cell per car item, showing its description and the price of its first
 * detail entry. getCount caps the list at maxCount when that is positive, so a row shows at most
 * that many cells. The list can be swapped through setList.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ShopItemCarBean;

import java.util.List;

/**
 * 座驾商城一行中的格子适配器，每格一辆车
 */
public class ShopCarRowAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports 0 and getView is never asked for a cell.
	 */
	private List<ShopItemCarBean.Item> list;
	private Activity activity;
	/**
	 * 一行最多显示的格数，0 为不限
	 */
	private int maxCount;
	private int index;

	public ShopCarRowAdapter(List<ShopItemCarBean.Item> list, Activity activity) {
		// maxCount 0 means no cap: every item gets a cell.
		this(list, activity, 0, 0);
	}

	public ShopCarRowAdapter(List<ShopItemCarBean.Item> list, Activity activity, int maxCount) {
		this(list, activity, maxCount, 0);
	}

	/**
	 * level 为座驾档次（1 豪华 2 高端），格子样式相同
	 */
	public ShopCarRowAdapter(List<ShopItemCarBean.Item> list, Activity activity, int maxCount, int level) {
		this.list = list;
		this.activity = activity;
		this.maxCount = maxCount;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the cells to
	 * redraw.
	 */
	public void setList(List<ShopItemCarBean.Item> list) {
		this.list = list;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		int size = list == null ? 0 : list.size();
		// Example: maxCount 4 with 6 items shows 4, with 3 items shows 3; maxCount 0 with 6 items
		// shows 6.
		return maxCount > 0 ? Math.min(maxCount, size) : size;
	}

	@Override
	public ShopItemCarBean.Item getItem(int position) {
		// No bounds check; positions come from getCount, which never exceeds the list size.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are rebound in full; both text views are written on every call, so no
		// text from an earlier item remains.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_shop_car_row, null);
		}
		ShopItemCarBean.Item item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_car_desc)).setText(item.getDesc());
		TextView priceView = convertView.findViewById(R.id.tv_car_price);
		if (item.getList() != null && !item.getList().isEmpty()) {
			ShopItemCarBean.Item.ItemDetails details = item.getList().get(0);
			// Only the first detail entry is shown, for example c=1000 and d=30 give "1000六币/30天";
			// with no details the price is cleared rather than left stale.
			priceView.setText(details.getC() + "六币/" + details.getD() + "天");
		} else {
			priceView.setText("");
		}
		return convertView;
	}
}
