/*
 * Supplies BannerLayout's ViewPager with an endless run of full-size image pages, one per list
 * item. getCount reports Integer.MAX_VALUE pages for a non-empty list, and instantiateItem maps
 * each page number back into the list with a modulo, so swiping never reaches an end. Each page is
 * a new V6ImageView that gets its image address from the item. A click on the page reports the
 * list index to the listener held by the base adapter.
 */
package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.VideoEventBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.lang.reflect.Method;
import java.util.List;

public class BannerAdapter<T> extends BaseBannerAdapter {
	private Context context;
	private List<T> events;

	@SuppressLint("UseSparseArrays")
	public BannerAdapter(Context context, List<T> events) {
		this.context = context;
		this.events = events;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getCount() {
		// An empty list yields zero pages, so the ViewPager never asks instantiateItem, which
		// divides by the size, for a page.
		return events.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
		// so a changed list shows at once.
		return POSITION_NONE;
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(View container, int pos) {
		/**position超过实际size之后 就进行重复计算*/
		int position = pos % events.size();
		T t = events.get(position);
		// Placeholder, retry and failure states all show the default banner drawable centred; the
		// loaded image uses the scale type kept by the base adapter.
		GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
				.setActualImageScaleType(imageScaleType)
				.setFailureImage(R.drawable.phone_banner_def_common_bg)
				.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
				.setRetryImage(R.drawable.phone_banner_def_common_bg)
				.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
				.setPlaceholderImage(R.drawable.phone_banner_def_common_bg)
				.build();
		V6ImageView drawee = new V6ImageView(context);
		drawee.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		drawee.setHierarchy(hierarchy);
		drawee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemListener != null) {
					/**返回的值 = 当前的有限值%集合的个数*/
					onItemListener.onItemClick(null, v, position % events.size(), v.getId());
				} else {
					LogUtils.e("BannerAdapter", "onItemListener nullException");
				}
			}
		});

		// A VideoEventBean uses getImage and a String is the address itself. Any other type must
		// offer a public no-argument getBannerimg. If that call or the cast throws, the trace is
		// printed and uri keeps its starting value.
		String uri = "";
		if (t instanceof VideoEventBean) {
			uri = ((VideoEventBean)t).getImage();
		} else if (t instanceof String) {
			uri = (String)t;
		}else {
			try {
				Method method = t.getClass().getMethod("getBannerimg");
				Object result = method.invoke(t);
				uri = (String) result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A null address leaves the placeholder showing; the tag records the address last applied
		// to this view.
		if(uri != null && !uri.equals(drawee.getTag())) {
			drawee.setGifURI(Uri.parse(uri));
			drawee.setTag(uri);
		}

		((ViewPager) container).addView(drawee);
		return drawee;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
