/*
 * Base of the banner pager adapters, holding the item click listener and the image scale type that
 * subclasses read when they build pages. Both setters only assign the field, so pages that already
 * exist keep what they had.
 */
package cn.v6.garnetro.v6library.widget;

import android.widget.AdapterView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 轮播图 adapter 的基类：保存点击监听和图片缩放方式
 */
public abstract class BaseBannerAdapter extends PagerAdapter {

    protected AdapterView.OnItemClickListener onItemListener;
    /**
     * FIT_XY until changed, stretching each image to fill its page.
     */
    protected ScalingUtils.ScaleType imageScaleType = ScalingUtils.ScaleType.FIT_XY;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * 之后新建的页用这个缩放方式
     */
    public void setScaleType(ScalingUtils.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }
}
