/*
 * A ViewPager adapter that loops endlessly over room events. When the list is non-empty it reports
 * Integer.MAX_VALUE pages and maps each page onto the list by modulo. Each page is a framed image
 * view that loads the event logo's @2x variant through a Fresco drawee hierarchy. Clicks go to the
 * base adapter's onItemListener along with the list index. instantiateItem returns the frame it
 * adds to the pager, which is what destroyItem removes and what isViewFromObject matches by
 * identity.
 */
package cn.v6.garnetro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.BaseBannerAdapter;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.v6.room.bean.RoomEventFloatBean;

import java.util.List;

public class BannerRoomEventAdapter<T> extends BaseBannerAdapter{
    private static final String TAG = BannerRoomEventAdapter.class.getSimpleName();
    /**
     * The list is kept as passed, so later changes to it affect both the count and which item each
     * page maps to.
     */
    private List<RoomEventFloatBean> roomEventList;
    private Context context;

    BannerRoomEventAdapter(Context context, List<RoomEventFloatBean> roomEventList) {
        this.context = context;
        this.roomEventList = roomEventList;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list reports 0 pages, so instantiateItem, which divides by the list size, is
        // never asked for a page.
        return roomEventList.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(View container, int position) {
        // Maps the pager position onto the list; with 3 events, position 7 becomes index 1.
        final int truePosition = position % roomEventList.size();
        LogUtils.d(TAG,"position==="+position);
        LogUtils.d(TAG,"truePosition==="+truePosition);
        RoomEventFloatBean feature = roomEventList.get(truePosition);
        FrameLayout layout = new FrameLayout(this.context);
        // A 74dp frame holds a 64dp image, aligned to bottom-center and raised by the bottom
        // margin taken from the dimension resource.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(74f), DensityUtil.dip2px(74f));
        layout.setLayoutParams(lp2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dip2px(64f), DensityUtil.dip2px(64f));
        lp.setMargins(0, 0, 0, DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        V6ImageView helpPhoto = new V6ImageView(this.context);
        helpPhoto.setLayoutParams(lp);
        // The loaded image is scaled FIT_END. The placeholder, retry and failure states all show
        // the same default banner background, centered inside.
        GenericDraweeHierarchy draweeHierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_END)
                .setFailureImage(R.drawable.phone_banner_def_common_bg)
                .setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setRetryImage(R.drawable.phone_banner_def_common_bg)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(R.drawable.phone_banner_def_common_bg)
                .build();
        helpPhoto.setHierarchy(draweeHierarchy);
        String elogo = feature.getElogo();
        if(!TextUtils.isEmpty(elogo)){
            helpPhoto.setImageURI(Uri.parse(elogo.replace(".png", "@2x.png")));
        }
        helpPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap within the double-click window is ignored.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (null != onItemListener) {
                    // truePosition is already below the list size, so the extra modulo leaves it
                    // unchanged while the list keeps its size. The parent is passed as null, along
                    // with the clicked view's id.
                    onItemListener.onItemClick(null, v, truePosition%(roomEventList.size()), v.getId());
                } else {
                    LogUtils.e("BannerAdapter", "onItemListener nullException");
                }
            }
        });
        layout.addView(helpPhoto);
        ((ViewPager) container).addView(layout);
        // The returned frame is the page's key object for destroyItem and isViewFromObject.
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the exact frame created in instantiateItem.
        return view == object;
    }
}
