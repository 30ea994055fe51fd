/*
 * Pager adapter that builds one page per list item by inflating a layout, loading the item's photo
 * into one image view and, for items at level 100, a gift image looked up by prop id into a
 * second. Pages are added to and removed from the ViewPager container directly, and
 * instantiateItem returns the page view itself, which is what isViewFromObject compares against.
 * Tapping the photo image forwards the item index to the one registered
 * AdapterView.OnItemClickListener.
 */
package cn.v6.garnetro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.socket.GiftListFormatUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.WeidghtBean1;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.BaseBannerAdapter;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.util.List;

public class UserInfoAdapter<T> extends BaseBannerAdapter {

	private Context context;

	private List<T> items;
	private AdapterView.OnItemClickListener onItemClickListener;
	@SuppressLint("UseSparseArrays")
	public UserInfoAdapter(Context context,List<T> hotInfos) {
		this.context = context;
		items=hotInfos;
	}

	public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the same view it added to the
		// container.
		return arg0 == arg1;
	}
	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.item_userinfo_week_star, null);
		// The modulo maps any position onto the list, e.g. position 5 with 3 items gives index 2.
		final int index = position%items.size();
		final T itemInfo = items.get(index);
		V6ImageView iv_star = view.findViewById(R.id.iv_user_star);
		V6ImageView iv_gift = view.findViewById(R.id.iv_user_gift);
		// Forwards a null parent, the clicked view, the item index and the view id as the item id.
		iv_star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onItemClickListener!=null)
				onItemClickListener.onItemClick(null, v, index%items.size(), v.getId());
				else
					LogUtils.e("UserInfoAdapter","onItemListener nullException");
			}
		});
		// Items of any other type get the inflated layout with no images loaded.
		if(itemInfo instanceof WeidghtBean1) {
			WeidghtBean1 bean = (WeidghtBean1) itemInfo;
			String photoUrl = bean.getPhotoUrl();
			// Only level 100 also shows a gift image; other levels show just the photo.
			if (100 == bean.getLevel() ) {
				String giftUrl = getGiftUrl(bean.getPropId());
				if (!TextUtils.isEmpty(photoUrl)) {
					V6ImageLoader.getInstance().displayFromUrl(iv_star,photoUrl);
				}
				if (!TextUtils.isEmpty(giftUrl)) {
					V6ImageLoader.getInstance().displayFromUrl(iv_gift,giftUrl);
				}

			} else {
				if(!TextUtils.isEmpty(photoUrl)) {
                    V6ImageLoader.getInstance().displayFromUrl(iv_star,photoUrl);
				}
			}
		}


		((ViewPager) container).addView(view);
		return view;
	}
	/**
	 * Looks up the gift by prop id as a decimal string and returns its medium picture URL, or ""
	 * when the gift or its picture is missing, so the caller's isEmpty check skips loading.
	 */
	private String getGiftUrl(int propId){
		Gift gift = GiftListFormatUtils.getGiftPicUrl(propId + "");
		String path = null;
		if (gift != null && gift.getMpic() != null) {
			path = Uri.parse(gift.getMpic().getImg()).toString();
		}
		return path == null ? "" : path;
	}
}
