/*
 * Hosts a BannerViewPager with a row of indicator dots and optional timed auto-advance.
 * initBannerView must be given a non-empty list. It installs the default or given adapter, starts
 * on a large multiple of the list size so item 0 shows with room to swipe both ways, rebuilds the
 * dots, sets paging and starts an Rx interval. Ticks advance only after onResume and stop again on
 * onPause. onDestroy or a new initBannerView call disposes the timer. A pager scroll-listener
 * event makes the next tick skip its advance, and page selection moves the highlighted dot.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HallCenterBannerLayout<T> extends RelativeLayout {

    private RelativeLayout bannerContainer;
    private BannerViewPager bannerPager;
    private LinearLayout pointContainer;
    private HallCenterBannerAdapter bannerAdapter;
    private boolean hidePoints;
    /**
     * A ScrollListener event sets this to false. The next tick then sets it back to true and skips
     * advancing, so the auto-scroll waits one extra interval.
     */
    private boolean userScrolled = true;
    private List<?> mData = new ArrayList<>();
    /**
     * Starts true, so no auto-advance happens until the host calls onResume.
     */
    private boolean paused = true;
    /**
     * Index of the dot that is currently highlighted.
     */
    private int currentPosition = 0;
    private Disposable autoScrollDisposable;

    public boolean isHidePoints() {
        return hidePoints;
    }

    public void onDestroy() {
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void setHidePoints(boolean hidePoints) {
        this.hidePoints = hidePoints;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Takes effect only after initBannerView has created the default adapter. Before that, or
        // when a custom adapter was passed on the first init, the listener is dropped.
        if (bannerAdapter != null) {
            bannerAdapter.addOnItemClickListener(onItemClickListener);
        }
    }

    public void initBannerView(List<?> data) {
        initBannerView(data, null);
    }

    public void initBannerView(List<?> data, PagerAdapter adapter) {
        // Uses a 5-second auto-scroll interval by default.
        initBannerView(data,adapter,5);
    }

    /**
     * 初始化轮播图，autoScrollSecond 为自动滚动的间隔秒数，小于等于0时不自动滚动
     */
    public void initBannerView(List<?> data, PagerAdapter adapter, int autoScrollSecond) {
        mData = data;
        bannerContainer.setVisibility(View.VISIBLE);
        initScroller();
        bannerPager.setOnPageChangeListener(pageChangeListener);
        bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
            @Override
            public void Changed() {
                userScrolled = false;
            }
        });
        if (adapter == null) {
            bannerAdapter = new HallCenterBannerAdapter(getContext(), mData);
            bannerPager.setAdapter(bannerAdapter);
        } else {
            bannerPager.setAdapter(adapter);
        }
        // This is the largest multiple of the list size not above 32767, so the first page maps to
        // index 0. For example, with 3 items, 32767 % 3 = 1, giving position 32766. An empty list
        // throws ArithmeticException here.
        int centerPos = 32767 - 32767 % mData.size();
        bannerPager.setCurrentItem(centerPos);
        pointContainer.removeAllViews();
        // The first dot is highlighted to match centerPos, which maps to index 0.
        for (int i = 0; i < mData.size(); i++) {
            ImageView mPointImg = new ImageView(getContext());
            mPointImg.setPadding(DensityUtil.dip2px(2), 0, DensityUtil.dip2px(4), 0);
            if (i == 0) {
                mPointImg.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
            } else {
                mPointImg.setImageResource(R.drawable.rooms_third_banner_feature_point);
            }
            pointContainer.addView(mPointImg);
        }

        // More than one item with dots allowed shows the dots and enables paging. With dots
        // hidden, paging is still enabled when there is at least one item. A single item with dots
        // allowed turns both off.
        if (mData.size() > 1 && !isHidePoints()) {
            pointContainer.setVisibility(View.VISIBLE);
            bannerPager.setPagingEnabled(true);
        } else {
            pointContainer.setVisibility(View.GONE);
            bannerPager.setPagingEnabled(false);
            if (isHidePoints() && mData.size() > 0) {
                bannerPager.setPagingEnabled(true);
            }
        }
        // The previous timer is disposed so that repeated init calls do not stack several
        // auto-scroll streams.
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
        }
        if (autoScrollSecond > 0) {
            // The first tick fires after autoScrollSecond seconds and then repeats at that
            // interval, on the main thread. It is bound to this view's lifecycle.
            autoScrollDisposable =  Observable.interval(autoScrollSecond, autoScrollSecond, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                    .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (paused) {
                        return;
                    }
                    // A banner with zero or one item never auto-advances.
                    if (mData.size() <= 1) return;
                    if (!userScrolled) {
                        userScrolled = true;
                        return;
                    }
                    // Moves one position forward with animation. The adapter maps the new position
                    // back to an index modulo the list size.
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                }
            });
        }
    }

    public HallCenterBannerLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initScroller() {
        try {
            // Swaps ViewPager's private mScroller for a ViewPagerScroller by reflection. If the
            // field is missing or not accessible, the error is ignored and the default scroller
            // stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(bannerPager.getContext());
            mScroller.set(bannerPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public HallCenterBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.widget_hall_center_banner, this);
        // The lookup starts from getRootView(), so the first view with each id anywhere in that
        // hierarchy is the one used.
        bannerContainer = (RelativeLayout) getRootView().findViewById(R.id.banner);
        bannerPager = (BannerViewPager) getRootView().findViewById(R.id.banner_pager);
        // Keeps one page on each side of the current page alive.
        bannerPager.setOffscreenPageLimit(1);
        pointContainer = (LinearLayout) getRootView().findViewById(R.id.banner_point_linear);
    }

    public HallCenterBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Maps the huge pager position back to a data index, which is also the dot index.
            updatePointIndicator(arg0 % mData.size());
        }
    };

    private void updatePointIndicator(int currentIndex) {
        View lastImg = pointContainer.getChildAt(currentPosition);
        View currImg = pointContainer.getChildAt(currentIndex);
        ImageView lastPointImageView = null;
        ImageView currPointImageView = null;
        // The dots change, and currentPosition updates, only when both the old and new dots exist.
        if (lastImg != null
                && currImg != null) {
            lastPointImageView = (ImageView) lastImg;
            currPointImageView = (ImageView) currImg;
            lastPointImageView.setImageResource(R.drawable.rooms_third_banner_feature_point);
            currPointImageView.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
            currentPosition = currentIndex;
        }
    }

}
