/*
 * Feeds a list view from a list of event beans, one row per event showing an image and a title.
 * getCount, getItem and getView all read the same public events list, which is held by reference,
 * so changes to it appear once the list is refreshed. Each newly inflated row sizes its image from
 * a width computed once in the constructor and caches its child views in a holder stored as the
 * view tag.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 名称：活动中心列表适配器
 * 相对布局针对width和height等比缩放
 *
 */
public class EventListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	public List<EventBean> events;
	/**
	 * Screen width less 33 dp, computed once in the constructor and shared by every row.
	 */
	private int itemWidth;

	public EventListAdapter(Context context, List<EventBean> events) {
		this.context = context;
		this.events = events;
		inflater = LayoutInflater.from(context);
		itemWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(33);
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder comes from a fresh inflation or from the tag of a recycled row, so both
		// branches must leave it with image and title set.
		EventItemHolder holder = null;
		EventBean event = events.get(position);
		if(convertView == null){
			holder = new EventItemHolder();
			convertView = inflater.inflate(R.layout.phone_activity_eventlist_item,null);
			holder.image = (V6ImageView) convertView.findViewById(R.id.item_img);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			// Height keeps a 580:260 ratio in integer math, e.g. a width of 1000 gives
			// 1000*260/580 = 448 after truncation. The size is applied only on inflation, and
			// recycled rows keep it.
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth*260/580 ));// 图片比例
			convertView.setTag(holder);
		}else{
			holder = (EventItemHolder) convertView.getTag();
		}
		holder.image.setImageURI(Uri.parse(event.getImage()));
		holder.title.setText(event.getTitle());
		return convertView;
	}


	static class EventItemHolder {
		private V6ImageView image;
		private TextView title;
	}

}
