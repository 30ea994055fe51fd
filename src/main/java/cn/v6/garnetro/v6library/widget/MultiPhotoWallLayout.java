/*
 * Pairs a looping banner ViewPager with the thumbnail strip of MultiPhotoWallAdapter and keeps the
 * two in step. initBannerView fills both from the same list and puts the pager on the largest
 * multiple of the list size not above Short.MAX_VALUE. It then starts a 5-second auto-advance
 * timer on the main thread. A page change highlights thumbnail page % size, and tapping a
 * thumbnail moves the pager to that index within the current cycle and restarts the timer.
 * Lifecycle callbacks pause the timer or dispose it, and a scroll reported by the pager makes the
 * next tick skip its advance.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.facebook.drawee.drawable.ScalingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultiPhotoWallLayout<T> extends RelativeLayout
        implements MultiPhotoWallAdapter.ClickItemListener, LifecycleObserver {

    public interface ClickItemListener {
        void onClickAdd();
    }

    /**
     * initBannerView replaces this with the caller's list itself, while the thumbnail adapter
     * receives a copy of its entries.
     */
    protected List<String> events = new ArrayList<>();
    private ClickItemListener clickListener;
    /**
     * The pager's scroll listener clears this flag; the next timer tick sets it again and skips
     * its advance, so an auto-advance does not land right after a swipe.
     */
    private boolean userScrolled = true;
    private boolean paused = false;
    /**
     * Milliseconds that setScrollerDuration gives the replacement scroller; 0 keeps the pager's
     * own scroller.
     */
    private int scrollDuration = 800;

    protected BannerViewPager bannerPager;
    private RelativeLayout banner;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private boolean addEnabled;
    private MultiPhotoWallAdapter photoAdapter;
    private RecyclerView recyclerView;
    private Disposable autoScrollDisposable;

    public MultiPhotoWallLayout(Context context) {
        super(context);
        initView(context);
    }

    protected int getInflateLayout() {
        return R.layout.view_multi_photo_wall;
    }

    /**
     * Creates and stores bannerAdapter over the current events list instead of returning it;
     * initBannerView calls it after events is set, and a subclass can override it.
     */
    public void getPagerAdapter() {
        bannerAdapter = new BannerAdapter<String>(getContext(), events);
    }

    protected BaseBannerAdapter bannerAdapter;

    public int getScrollDuration() {
        return scrollDuration;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Maps the pager's large page number back to a list index, e.g. page 32767 with 3
            // items highlights thumbnail 1.
            photoAdapter.setSelectIndex(i % events.size());
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    public void initBannerView(@NonNull List<String> data, @Nullable AdapterView.OnItemClickListener listener,
                               final boolean showAddButton) {
        // data must be non-empty, because the modulo steps below divide by its size.
        events = data;
        addEnabled = showAddButton;
        banner.setVisibility(VISIBLE);
        // Page changes then take scrollDuration ms, 800 by default, and that includes the timer's
        // auto-advance.
        setScrollerDuration();
        bannerPager.setOnPageChangeListener(pageChangeListener);

        bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
            @Override
            public void Changed() {
                userScrolled = false;
            }
        });
        // Raises the limit of 1 set in initView, keeping up to nine pages on each side of the
        // current one alive.
        bannerPager.setOffscreenPageLimit(9);
        getPagerAdapter();
        if (bannerAdapter != null) {
            bannerAdapter.setOnItemClickListener(listener);
        }
        bannerPager.setAdapter(bannerAdapter);
        // Starts on a multiple of the size so the first page shows item 0: with 3 items, 32767 -
        // 32767 % 3 = 32766.
        int firstItem = Short.MAX_VALUE;
        firstItem = firstItem - firstItem % events.size();
        bannerPager.setCurrentItem(firstItem);
        photoAdapter.setSelectIndex(firstItem % events.size());
        photoAdapter.setData(data, showAddButton);
        // More than five photos fix the strip at 258dp and show both arrows. Five or fewer let it
        // wrap its content, and the arrows are hidden but still take up space.
        if (data.size() > 5) {
            recyclerView.getLayoutParams().width = DensityUtil.dip2px(258);
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
        } else {
            recyclerView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            leftArrow.setVisibility(INVISIBLE);
            rightArrow.setVisibility(INVISIBLE);
        }
        recyclerView.requestLayout();
        // With a single item, paging is off and every timer tick returns early, so the banner
        // stays still.
        if(events.size() <= 1) {
            bannerPager.setPagingEnabled(false);
        } else {
            bannerPager.setPagingEnabled(true);
        }
        startAutoScroll();
    }

    @Override
    public void onClickAdd() {
        if (clickListener != null) {
            clickListener.onClickAdd();
        }
    }

    @Override
    public void onClickItem(int index) {
        // Keeps the current cycle and swaps in the tapped index: from page 32767 with 3 items,
        // tapping 0 goes to 32767 / 3 * 3 + 0 = 32766. Restarting the timer then allows a full 5
        // seconds before the next auto-advance.
        bannerPager.setCurrentItem(bannerPager.getCurrentItem() / events.size() * events.size() + index, true);
        startAutoScroll();
    }

    /**
     * Runs only when this view has been added as an observer of some Lifecycle; it ends the
     * auto-scroll timer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
        }
    }

    /**
     * While paused, ticks keep arriving but return before the pager moves.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        paused = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        paused = false;
    }

    public void setClickListener(ClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        if (bannerAdapter != null) {
            bannerAdapter.setScaleType(scaleType);
        }
    }

    private void startAutoScroll() {
        // Disposes any earlier timer so that repeated thumbnail taps never leave two timers
        // advancing the pager.
        if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
            autoScrollDisposable.dispose();
        }
        autoScrollDisposable = Observable.interval(5, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (paused) {
                    return;
                }
                if (events.size() <= 1) return;
                if (!userScrolled) {
                    userScrolled = true;
                    return;
                }
                // Auto-advance only ever moves forward one page, counting up from the starting
                // multiple near Short.MAX_VALUE.
                final int max = bannerPager.getCurrentItem() + 1;
                bannerPager.setCurrentItem(max, true);
            }
        });
    }

    private void setScrollerDuration() {
        if (getScrollDuration() == 0) {
            return;
        }
        try {
            Field field;
            // Replaces ViewPager's private mScroller field by reflection with a ViewPagerScroller
            // set to scrollDuration. If the field cannot be found or set, the exception is
            // swallowed and the pager keeps its existing scroller.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(bannerPager.getContext());
            scroller.setmScrollDuration(getScrollDuration());
            field.set(bannerPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    public MultiPhotoWallLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // getInflateLayout lets a subclass swap the layout, but that layout must still contain the
        // banner, banner_pager, recyclerview, iv_right and iv_left ids looked up below.
        inflate(context, getInflateLayout(), this);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        banner = findViewById(R.id.banner);
        bannerPager = findViewById(R.id.banner_pager);
        bannerPager.setOffscreenPageLimit(1);

        recyclerView = findViewById(R.id.recyclerview);
        photoAdapter = new MultiPhotoWallAdapter(context);
        photoAdapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.setHasFixedSize(true);

        rightArrow = findViewById(R.id.iv_right);
        leftArrow = findViewById(R.id.iv_left);

        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    // Below 10 photos the last position is the add cell when it is enabled (index
                    // size) or otherwise the last photo (size - 1). At 10 or more the strip holds
                    // exactly 10 items, so 9 is the last.
                    if (events.size() < 10) {
                        recyclerView.scrollToPosition(addEnabled ? events.size() : events.size() - 1);
                    } else {
                        recyclerView.scrollToPosition(9);
                    }
                }
            }
        });

        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    public MultiPhotoWallLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
