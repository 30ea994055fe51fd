/*
 * Binds WrapperBean rows of type 14 to a horizontal inner list built from getLoveList(), one item
 * per MultiMatchUserBean. Each item shows the owner's alias and avatar, the heat value and the
 * guest's picture, and a tap hands that bean to the HallItemCallback.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.v6library.listener.FilterClickListener;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class LocationVideoLoveDelegate implements ItemViewDelegate<WrapperBean> {

	private HallItemCallback<MultiMatchUserBean> itemCallback;

	public LocationVideoLoveDelegate(HallItemCallback<MultiMatchUserBean> callback) {
		this.itemCallback = callback;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.location_video_love;
	}

	@Override
	public boolean isForViewType(WrapperBean item, int position) {
		return item.getType() == 14;
	}

	@Override
	public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
		RecyclerView view = holder.getView(R.id.recyclerView);
		// A fresh layout manager and adapter are set on every bind, so a recycled row drops its
		// previous inner list instead of updating it.
		view.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
		view.setAdapter(new SimpleItemTypeAdapter<MultiMatchUserBean>(view.getContext(), R.layout.location_video_love_item, wrapperBean.getLoveList()) {

			@Override
			protected void convert(ViewHolder holder, MultiMatchUserBean multiMatchUserBean, int position) {
				View convertView = holder.getConvertView();
				// getOwner() and getGuest() are used without checks, so each entry needs both to
				// be non-null.
				holder.setText(R.id.tv_alias, multiMatchUserBean.getOwner().getAlias());
				holder.setText(R.id.tv_title, multiMatchUserBean.getHeat());
				((V6ImageView) holder.getView(R.id.imageView)).setImageURI(multiMatchUserBean.getGuest().getPicuser());
				((V6ImageView) holder.getView(R.id.imageHeader)).setImageURI(multiMatchUserBean.getOwner().getPicuser());
				convertView.setOnClickListener(new FilterClickListener(v -> {
					// With no callback supplied, taps do nothing.
					if (itemCallback != null){
						itemCallback.onItemClick(multiMatchUserBean);
					}
				}));
			}
		});
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View itemView) {

	}
}
