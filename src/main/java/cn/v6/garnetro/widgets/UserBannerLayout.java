/*
 * A banner that pages WeidghtBean1 items in a BannerViewPager with a row of dot indicators. The
 * constructors inflate the layout and look up the views, but nothing is shown until initBannerView
 * supplies the data. That call installs a custom scroller through reflection, attaches the page
 * listener, builds the adapter through an overridable hook and creates one dot per item. On each
 * page change the pager position is reduced modulo the item count and the highlighted dot moves
 * there.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.WeidghtBean1;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.BannerViewPager;
import cn.v6.garnetro.v6library.widget.ViewPagerScroller;

import com.facebook.drawee.drawable.ScalingUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 用户信息的banner控件
 * </pre>
 */
public class UserBannerLayout<T> extends RelativeLayout {

    // 适配器
    protected UserInfoAdapter bannerAdapter;
    // 图片滚动组件
    protected BannerViewPager bannerPager;
    // 图片数据
    protected List<WeidghtBean1> events = new ArrayList<WeidghtBean1>();

    private RelativeLayout bannerLayout;
    private LinearLayout pointLayout; // indicator 布局
    /**
     * Index of the dot drawn as selected; updateIndicator swaps its image and then moves this
     * index.
     */
    private int currentIndex = 0;// 底部小点当前选中的索引


    /**
     * Both constructors inflate immediately, so the view fields are ready before initBannerView is
     * called.
     */
    public UserBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 滚动时更新indicator
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Taking the position modulo the item count maps positions past the list end to a dot;
        // with 3 items, position 7 gives dot 1.
        @Override
        public void onPageSelected(int cur) {
            LogUtils.e("userbanner", cur + "");
            int index = cur % events.size();
            updateIndicator(index);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    /**
     * Subclasses override this to supply their own adapter; it runs after events is replaced, so
     * the adapter is built over the new list.
     */
    public void getPagerAdapter() {
        bannerAdapter = new UserInfoAdapter(getContext(), events);
    }

    /**
     * 对外初始化方法
     *
     * @param events 数据源
     */
    public void initBannerView(@NonNull List<WeidghtBean1> events, @Nullable AdapterView.OnItemClickListener onItemClickListener) {

        // Only the list reference is stored; the adapter built below reads this list.
        this.events = events;

        // 初始化Banner视图
        bannerLayout.setVisibility(View.VISIBLE);
        // 设置自定义的scroller
        setViewPagerScroller();
        // 设置图滚动监听
        bannerPager.setOnPageChangeListener(pageChangeListener);
        //滑动事件监听
        bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
            @Override
            public void Changed() {

            }
        });
        // 初始化adapter
        getPagerAdapter();  //派生类复写此方法，实例化时可以指定 bannerAdapter
        // An overriding getPagerAdapter may leave bannerAdapter null, so the listener is only set
        // when an adapter exists.
        if (bannerAdapter != null) {
            bannerAdapter.setOnItemClickListener(onItemClickListener);
        }
        bannerPager.setAdapter(bannerAdapter);
        // 指向第1张图的位置
        bannerPager.setCurrentItem(0);

        // 设置indicator
        pointLayout.removeAllViews();
        // One dot per item, and the first starts selected to match setCurrentItem(0).
        for (int i = 0; i < this.events.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // 2dp of left padding and 4dp of right padding, converted to pixels, space the dots
            // apart.
            imageView.setPadding(DensityUtil.dip2px(2), 0, DensityUtil.dip2px(4), 0);
            if (i == 0) {
                imageView.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
            } else {
                imageView.setImageResource(R.drawable.rooms_third_banner_feature_point);
            }
            pointLayout.addView(imageView);
        }

        // With zero or one item the dots are hidden and swiping is turned off.
        if (this.events.size() <= 1) {
            pointLayout.setVisibility(View.GONE);
            bannerPager.setPagingEnabled(false);
        } else {
            pointLayout.setVisibility(View.VISIBLE);
            bannerPager.setPagingEnabled(true);
        }
    }

    public void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        // Has no effect before initBannerView, because bannerAdapter is created there.
        if (bannerAdapter != null) {
            bannerAdapter.setScaleType(scaleType);
        }
    }

    /*
     * 设置indicator的marginBottom
     */
    public void setIndicatorMarginBottom(int pxValue) {
        if (pointLayout != null) {
            // Assumes the dot row's params are MarginLayoutParams; setting them back makes the new
            // margin take effect.
            MarginLayoutParams params = (MarginLayoutParams) pointLayout.getLayoutParams();
            params.bottomMargin = pxValue;
            pointLayout.setLayoutParams(params);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Also does nothing until initBannerView has created the adapter.
        if (bannerAdapter != null) {
            bannerAdapter.addOnItemClickListener(onItemClickListener);
        }
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the lookups below search the inflated children.
        inflate(context, cn.v6.garnetro.R.layout.dialog_widgets_banner, this);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        bannerLayout = (RelativeLayout) this.findViewById(R.id.banner);
        bannerPager = (BannerViewPager) this.findViewById(R.id.banner_pager);
        // Keeps one page on each side of the current page.
        bannerPager.setOffscreenPageLimit(1);
        pointLayout = (LinearLayout) this.findViewById(R.id.banner_point_linear);
    }

    /**
     * 替换ViewPager的scroller
     */
    private void setViewPagerScroller() {
        try {
            // Reflection swaps the ViewPager's private mScroller for a ViewPagerScroller; if the
            // field is missing or cannot be set, the exception is dropped and the default scroller
            // stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");//mScroller is field of class ViewPager

            scrollerField.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(bannerPager.getContext());
            scrollerField.set(bannerPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    // 更新indicator
    private void updateIndicator(int index) {
        View preView = pointLayout.getChildAt(currentIndex);
        View curView = pointLayout.getChildAt(index);
        // If either index has no dot, nothing changes and currentIndex keeps its old value.
        if (preView == null || curView == null) return;
        ((ImageView) preView).setImageResource(R.drawable.rooms_third_banner_feature_point);
        ((ImageView) curView).setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
        currentIndex = index;
    }

}
