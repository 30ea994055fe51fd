/*
 * Supplies banner pages to a ViewPager so the banner seems to scroll without end. It reports a
 * huge count and maps each pager position back to a list index by modulo. Each item is read by
 * reflection through the getBannerimg, getType and getCount methods. The page's image loads the
 * banner URL, type "1" shows the viewer count and status marker, and clicks go to the listener
 * with the real list index.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class HallCenterBannerAdapter<T> extends PagerAdapter {

    private List<T> mItems;
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener itemClickListener;

    @SuppressWarnings("unchecked")
    public HallCenterBannerAdapter(Context context, List<T> items) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With any items, Integer.MAX_VALUE pages let the pager scroll practically forever in both
        // directions from a middle start. An empty list gives 0 pages.
        return mItems.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object ;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // For example, with 3 items, pager position 32766 maps to index 0 and 32767 maps to index
        // 1.
        final int newPosition = position % mItems.size();
        View itemView = mInflater.inflate(R.layout.widget_common_banner_item, container, false);
        View sceneStatus = itemView.findViewById(R.id.scene_status);
        TextView countText = itemView.findViewById(R.id.tv_count);

        V6ImageView simpleDraweeView = itemView.findViewById(R.id.simple_drawee_view);
        T t = mItems.get(newPosition);

        try {
            // T must have public no-argument getBannerimg and getType methods returning String.
            // Otherwise the reflection call throws, the catch below prints it, and the inflated
            // view is returned without being added to the container.
            String imageUrl = (String) t.getClass().getMethod("getBannerimg").invoke(t);
            //type等于1 直播，显示观看人数
            String type = (String) t.getClass().getMethod("getType").invoke(t);
            if ("1".equals(type)) {
                // getCount must return an int or Integer for this cast. For example, 0 shows empty
                // text and 25 shows "25人在看".
                int count = (int) t.getClass().getMethod("getCount").invoke(t);
                if(count == 0){
                    countText.setText("");
                }else{
                    countText.setText(count + "人在看");
                }
                sceneStatus.setVisibility(View.VISIBLE);
            } else {
                sceneStatus.setVisibility(View.GONE);
            }
            // The URL stored as the tag skips reloading when the same image is already set on this
            // view.
            if (imageUrl != null && !imageUrl.equals((String) simpleDraweeView.getTag())) {
                simpleDraweeView.setGifURI(Uri.parse(imageUrl));
                simpleDraweeView.setTag(imageUrl);
            }
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // newPosition is already within the list's range, so the click reports the
                    // same index. The parent is passed as null and the id is the image view's id.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, v, newPosition % mItems.size(), v.getId());
                    else {
                        LogUtils.e("BannerAdapter", "onItemListener nullException");
                    }
                }
            });

            // The page is added to the container only after every reflective read has succeeded.
            container.addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

}
