/*
 * Claims WrapperBean rows of type 12 and inflates item_location_radio for them; convert and
 * onViewHolderCreate set nothing, so the row shows the layout as inflated.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.v6library.bean.LiveItemBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class LocationRadioDelegate implements ItemViewDelegate<WrapperBean> {

	public LocationRadioDelegate(HallItemCallback<LiveItemBean> callback){
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_location_radio;
	}

	@Override
	public boolean isForViewType(WrapperBean item, int position) {
		// Only type 12 matches; the position plays no part.
		return 12 == item.getType();
	}

	@Override
	public void convert(ViewHolder holder, WrapperBean wrapperBean, int i) {
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View itemView) {

	}
}
