/*
 * Pager adapter for BoxBannerLayout that repeats a list of items endlessly, one inflated item
 * layout per page. Each item's image address comes from its public no-argument getBannerimg, found
 * by reflection. A click on the image reports the list index to the listener given through
 * addOnItemClickListener.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

import java.lang.reflect.Method;
import java.util.List;

public class BoxBannerAdapter<T> extends PagerAdapter {

	private LayoutInflater inflater;
	private List<T> events;
	private AdapterView.OnItemClickListener itemClickListener;

	public BoxBannerAdapter(Context context, List<T> events) {
		this.events = events;
		inflater = LayoutInflater.from(context);
	}

	public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// Gives Integer.MAX_VALUE pages for any non-empty list; instantiateItem maps the page
		// number back into the list with a modulo.
		return events.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		final int position = pos % events.size();
		// The view is inflated without attaching, so it is added to the container by hand below.
		View view = inflater.inflate(R.layout.widget_box_banner_item, container, false);

		V6ImageView mImageView = view.findViewById(R.id.simple_drawee_view);
		T t = events.get(position);
		// An exception from the lookup, the call or the String cast skips the rest of this block,
		// including the click listener and addView, and only prints the trace.
		try {
			Method method = t.getClass().getMethod("getBannerimg");
			Object result = method.invoke(t);
			String uri = (String) result;
			// A null address leaves the image view unchanged; the tag records the address last
			// applied.
			if(uri != null && !uri.equals(mImageView.getTag())) {
				mImageView.setGifURI(Uri.parse(uri));
				mImageView.setTag(uri);
			}
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(null, v, position % events.size(), v.getId());
					} else {
						LogUtils.e("BannerAdapter", "onItemListener nullException");
					}
				}
			});

			container.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
