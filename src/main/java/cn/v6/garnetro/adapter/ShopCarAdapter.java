/*
 * Shows the car shop as six fixed rows under sticky headers, each row holding a grid of car items.
 * Row position drives everything: the header label and background in getHeaderView, the column
 * layout through getItemViewType, and which of the bean's lists getView loads into the grid's
 * ShopCarRowAdapter. A recycled grid keeps its row adapter, which is given the new row's list and
 * index rather than being replaced. Touching an item in rows 2 to 5 hands that item to the
 * BuyCarInterface set on the adapter, if one is set.
 */
package cn.v6.garnetro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.GiftGridView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * car_shop grid适配器，一行显示一个主题
 * 
 */
public class ShopCarAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Source of the six row lists; getView reads it again on every bind rather than keeping the
	 * lists itself.
	 */
	private ShopItemCarBean carBean;

	/**
	 * Used as the Context for inflating and resources, and passed on to each row adapter.
	 */
	private ShopActivity activity;
	/**
	 * 购买车回调
	 */
	private BuyCarInterface  buyCarInterface;

	public ShopCarAdapter(ShopItemCarBean carBean, ShopActivity activity) {
		this.carBean = carBean;
		this.activity = activity;
	}


	public BuyCarInterface getBuyCarInterface() {
		return buyCarInterface;
	}



	/**
	 * 给GridView列表头赋值(头布局)
	 */
	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		HeaderHolder headerViewHolder = null;
		// A convert view that is null or not a LinearLayout is replaced by a newly inflated header
		// with its own holder; otherwise its tagged holder is reused.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity, R.layout.phone_shop_car_list_header, null);
			headerViewHolder = new HeaderHolder();
			headerViewHolder.label = (TextView) convertView.findViewById(R.id.tv_gift_tag);
			convertView.setTag(headerViewHolder);
		} else {
			headerViewHolder = (HeaderHolder) convertView.getTag();
		}
		// Header text and background follow the row position, and getHeaderId returns that
		// position, so each of the six rows gets its own header. A position outside 0..5 keeps
		// whatever label the reused view last showed.
		if (position == 0) {
			headerViewHolder.label.setText(activity.getResources().getString(R.string.shop_car_type_fhCar));
			headerViewHolder.label.setBackgroundResource(R.drawable.car_head_fh);
		} else if (position == 1) {
			headerViewHolder.label.setText(activity.getResources().getString(R.string.shop_car_type_hdCar));
			headerViewHolder.label.setBackgroundResource(R.drawable.car_head_hd);
		} else if (position == 2) {
			headerViewHolder.label.setText(activity.getResources().getString(R.string.shop_car_type_private));
			headerViewHolder.label.setBackgroundResource(R.drawable.rooms_third_giftpage_inventory_item_bg);
		} else if (position == 3) {
			headerViewHolder.label.setText(activity.getResources().getString(R.string.shop_car_type_luxuryCar));
			headerViewHolder.label.setBackgroundResource(R.drawable.rooms_third_giftpage_item_bg);
		} else if (position == 4) {
			headerViewHolder.label.setText(activity.getResources().getString(R.string.shop_car_type_niceCar));
			headerViewHolder.label.setBackgroundResource(R.drawable.rooms_third_giftpage_item_bg);
		} else if (position == 5) {
			headerViewHolder.label.setText(activity.getResources().getString(R.string.shop_car_type_popularCar));
			headerViewHolder.label.setBackgroundResource(R.drawable.rooms_third_giftpage_item_bg);
		}
		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list only recycles a convert view into the same view type, so the holder cast in the
		// else branch matches the one created here.
		int viewType = getItemViewType(position);
		ThreeColumnHolder threeColumnHolder = null;
		TwoColumnHolder twoColumnHolder = null;
		GridHolder gridHolder = null;
		GiftGridView gView = null;
		if (convertView == null) {
			switch (viewType) {
			case 0:
				threeColumnHolder = new ThreeColumnHolder();
				convertView = View.inflate(activity, R.layout.phone_shop_car_list_item, null);
				threeColumnHolder.gridView = (GiftGridView) convertView.findViewById(R.id.gv_gift_list);
				// Row 0, the only row of type 0, is laid out in three columns.
				threeColumnHolder.gridView.setNumColumns(3);
				convertView.setTag(threeColumnHolder);
				gView = threeColumnHolder.gridView;
				break;
			case 1:
				twoColumnHolder = new TwoColumnHolder();
				convertView = View.inflate(activity, R.layout.phone_shop_car_list_item, null);
				twoColumnHolder.gridView = (GiftGridView) convertView.findViewById(R.id.gv_gift_list);
				// Type 1 is used only by row 2 and gets two columns.
				twoColumnHolder.gridView.setNumColumns(2);
				convertView.setTag(twoColumnHolder);
				gView = twoColumnHolder.gridView;
				break;
			case 2:
				gridHolder = new GridHolder();
				convertView = View.inflate(activity, R.layout.phone_shop_car_list_item, null);
				gridHolder.gridView = (GiftGridView) convertView.findViewById(R.id.gv_gift_list);
				// Type 2 covers rows 1, 3, 4 and 5 and sets no column count, so the grid keeps its
				// inflated setting.
				convertView.setTag(gridHolder);
				gView = gridHolder.gridView;
				break;

			default:
				break;
			}
		} else {
			switch (viewType) {
			case 0:
				threeColumnHolder = (ThreeColumnHolder) convertView.getTag();
				gView = threeColumnHolder.gridView;
				break;
			case 1:
				twoColumnHolder = (TwoColumnHolder) convertView.getTag();
				gView = twoColumnHolder.gridView;
				break;
			case 2:
				gridHolder = (GridHolder) convertView.getTag();
				gView = gridHolder.gridView;
				break;
			default:
				break;
			}
		}
		final GiftGridView gift_grid = gView;

		// A grid with no adapter is bound for the first time and gets a new row adapter built from
		// this row's list. A reused grid keeps its adapter and only has the list swapped.
		ShopCarRowAdapter ada = (ShopCarRowAdapter) gift_grid.getAdapter();
		if (null == ada) {
			LogUtils.e("car", "ada==null");
			if (position == 0) {
				 ada = new ShopCarRowAdapter(carBean.getFh(), activity,4,1);
			} else if (position == 1) {
				ada = new ShopCarRowAdapter(carBean.getHd(), activity,4,2);
			} else if (position == 2) {
				ada = new ShopCarRowAdapter(carBean.getP(), activity, 2);
			} else if (position == 3) {
				ada = new ShopCarRowAdapter(carBean.getS(), activity);
			} else if (position == 4) {
				ada = new ShopCarRowAdapter(carBean.getH(), activity);
			} else if (position == 5) {
				ada = new ShopCarRowAdapter(carBean.getZ(), activity);
			}
			// The index is set on both paths because a recycled grid can move to a different row.
			ada.setIndex(position);
			gift_grid.setAdapter(ada);
		} else {
			List<ShopItemCarBean.Item> listData = null;
			LogUtils.e("car", "ada!=null");
			if (position == 0) {
				listData = carBean.getFh();
			} else if (position == 1) {
				listData = carBean.getHd();
			} else if (position == 2) {
				listData = carBean.getP();
			} else if (position == 3) {
				listData = carBean.getS();
			} else if (position == 4) {
				listData = carBean.getH();
			} else if (position == 5) {
				listData = carBean.getZ();
			}
			ada.setIndex(position);
			// A null list is shown as an empty grid rather than the items of the row last bound.
			if (listData == null) {
				listData = new ArrayList<ShopItemCarBean.Item>();
			}
			ada.setList(listData);
			ada.notifyDataSetChanged();
		}

		// A new listener is set on every bind so the captured position matches the row now shown,
		// not the row the grid was first built for.
		gift_grid.setOnTouchPositionListener(new GiftGridView.OnTouchPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int position1, GridView gridView) {
				LogUtils.e("car", "onItemClick" + position);

				// Only rows 2 to 5 count a touch as a purchase, and only at a non-negative cell
				// index. Rows 0 and 1, or a negative index, return false and leave the touch
				// unhandled. For example, row 3 and cell 1 pass the grid's item at cell 1 to
				// buyCar.
				if (position > 1 && position1 >= 0) {
					ShopItemCarBean.Item bean = (ShopItemCarBean.Item) gridView.getItemAtPosition(position1);
					// With no callback set, the touch is still consumed but nothing is passed on.
					if(buyCarInterface!=null){
						buyCarInterface.buyCar(bean);
					}
					return true;
				}else{
					return false;
				}

			}
		});
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Maps row 0 to type 0 and row 2 to type 1; every other row falls to type 2, which is why
	 * getViewTypeCount returns 3.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		if (position == 2) {
			return 1;
		}
		return 2;

	}

	@Override
	public int getCount() {
		// Fixed at six rows to match the bean's six lists and the six header cases.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads row data from the bean by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ThreeColumnHolder {
		GiftGridView gridView;
	}

	private static class TwoColumnHolder {
		GiftGridView gridView;
	}

	/**
	 * 用于实现HeaderView的标题
	 *
	 */
	private static class HeaderHolder {
		TextView label;
	}

	/**
	 * 用于实现GridView的布局
	 *
	 */
	private static class GridHolder {
		GiftGridView gridView;
	}

	public void setBuyCarInterface(BuyCarInterface buyCarInterface) {
		this.buyCarInterface = buyCarInterface;
	}

	/**
	 * Receives the item touched in rows 2 to 5.
	 */
	public interface BuyCarInterface {

		public void buyCar(ShopItemCarBean.Item bean);
	}
}
