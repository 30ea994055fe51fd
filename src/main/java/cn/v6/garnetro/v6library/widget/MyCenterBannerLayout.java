/*
 * Shows a swipeable banner of items with one indicator dot per item and advances it automatically.
 * initBannerView wires the listeners, adapter, starting page, dots and a Timer that every 5
 * seconds posts message 1 to autoScrollHandler, which then moves one page forward on the handler's
 * thread. Auto-advance stays off until onResume clears paused, and onPause holds it again. A
 * manual swipe cancels the next tick. Page selections are reduced modulo the list size to move the
 * selected dot, and onDestroy stops the timer and drops queued messages.
 */
package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName MyCenterBannerLayout
 * @Description 我的-banner的自定义view
 */
public class MyCenterBannerLayout<T> extends RelativeLayout {
    // ---------------------------------------------view相关---------------------------------------------
    /**
     * ViewPager：banner内容
     */
    private BannerViewPager bannerPager;
    /**
     * 底部点的载体
     */
    private LinearLayout pointLayout;
    // ---------------------------------------------自动滚动相关---------------------------------------------
    /**
     * 设定自动滚动相关
     *
     */
    private TimerTask timerTask;
    /**
     * Created once by initBannerView and set back to null by stopAutoScroll. Its task only posts a
     * message to autoScrollHandler, so the page itself is changed on the handler's thread, not on
     * the timer thread.
     */
    private Timer timer;
    /**
     * 是否是手动滑动过，如果手动滑动了，跳过下一次自动滑动
     */
    private boolean skipNextScroll = true;
    // ---------------------------------------------适配器相关---------------------------------------------
    /**
     * banner数据源
     */
    private List<T> dataList = new ArrayList<>();
    /**
     * 自己写的适配器
     */
    private HallCenterBannerAdapter adapter;
    // ---------------------------------------------其他---------------------------------------------
    /**
     * 是否暂停
     */
    private boolean paused = true;
    /**
     * Index of the dot currently drawn as selected. It starts at 0 to match the first dot that
     * initBannerView marks selected, and only updateIndicator moves it.
     */
    private int currentIndex = 0;

    /**
     * banner的监听pager事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Page positions run past the data size, so the position is reduced modulo the list
            // size; with 5 items, page 32766 selects dot 1.
            updateIndicator(i % dataList.size());
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * 开启下一帧事件
     *
     */
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 is the only message posted, and the timer task posts it every 5 seconds.
            if (msg.what == 1) {
                //不允许使用自动播放就取消
                if (paused) {
                    return;
                }
                // A list with one item or none has nothing to rotate to.
                if (dataList.size() <= 1) {
                    return;
                }
                // A manual swipe cleared the flag, so this tick only re-arms it and the next
                // advance comes a full period later.
                if (!skipNextScroll) {
                    skipNextScroll = true;
                } else {
                    // 直接跳过去
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                }
            }

        }
    };

    public MyCenterBannerLayout(Context context) {
        super(context);
        initView(context);
    }

    public MyCenterBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCenterBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 构建调用
     *
     */
    public void initBannerView(List<T> bannerList) {
        // The caller's list object is kept and handed to the adapter, so both work on the same
        // list.
        this.dataList = bannerList;
        setVisibility(View.VISIBLE);
        //替换滚动器
        replaceScroller();
        //设置滑动监听
        bannerPager.setOnPageChangeListener(pageChangeListener);
        //手动滑动后跳过下一次自动滚动
        bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
            @Override
            public void Changed() {
                skipNextScroll = false;
            }
        });
        // 设置数据适配器
        adapter = new HallCenterBannerAdapter(getContext(), dataList);
        bannerPager.setAdapter(adapter);
        //设置默认位置
        int index = dataList.isEmpty() ? 0 : (32767 - 32767 % dataList.size());
        // Starts on a page that is a multiple of the item count, so the first page shown maps to
        // item 0. With 5 items, 32767 % 5 = 2 gives page 32765, and 32765 % 5 = 0. An empty list
        // starts at page 0.
        bannerPager.setCurrentItem(index);

        // Dots are rebuilt from scratch so that a repeated initBannerView call does not add a
        // second row.
        pointLayout.removeAllViews();
        //然后构造点信息
        for (int i = 0; i < dataList.size(); i++) {
            ImageView roundImageView = new ImageView(getContext());
            roundImageView.setPadding(DensityUtil.dip2px(2), 0, DensityUtil.dip2px(4), 0);
            if (i == 0) {
                roundImageView.setImageResource(R.drawable.shape_round_banner_selected);
            } else {
                roundImageView.setImageResource(R.drawable.shape_round_banner_default);
            }
            pointLayout.addView(roundImageView);
        }
        //隐藏，如果就一帧的话
        if (dataList.size() <= 1) {
            //只有一个也就不需要显示小红点了
            pointLayout.setVisibility(View.INVISIBLE);
            // With one item or none, the dots are hidden and paging is turned off, matching the
            // handler, which skips auto-advance for such lists.
            bannerPager.setPagingEnabled(false);
        } else {
            pointLayout.setVisibility(View.VISIBLE);
            bannerPager.setPagingEnabled(true);
        }

        //启动定时器
        if (timer == null) {
            // Only the first call creates the timer. Later calls keep the running one, so the
            // 5-second cycle is not doubled.
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    //发送自动滚动消息
                    autoScrollHandler.sendEmptyMessage(1);
                }
            };
            //定时器开启
            timer.schedule(timerTask, 5000, 5000);
        }
    }

    /**
     * 销毁相关数据对象
     */
    public void onDestroy() {
        //停止广告轮播
        stopAutoScroll();
        //销毁handler队列
        autoScrollHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 暂停
     */
    public void onPause() {
        // autoScrollHandler reads this on each tick; the timer keeps running and its ticks are
        // simply dropped.
        this.paused = true;
    }

    /**
     * 重新开始
     */
    public void onResume() {
        // Must be called before any auto-advance happens, since paused starts true.
        this.paused = false;
    }

    /**
     *
     * 给适配器设置点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onClickListener) {
        // Takes effect only after initBannerView has created the adapter; a listener set before
        // that is dropped.
        if (adapter != null) {
            adapter.addOnItemClickListener(onClickListener);
        }
    }
    // ---------------------------------------------封装滑动相关---------------------------------------------
    /**
     * 滚动相关
     *
     */
    private void replaceScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            // Replaces ViewPager's private mScroller field with a ViewPagerScroller through
            // reflection. If the field is missing or cannot be set, the exceptions are swallowed
            // and the default scroller stays in place.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            ViewPagerScroller mScroller = new ViewPagerScroller(bannerPager.getContext());
            scroller.set(bannerPager, mScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
    // ---------------------------------------------封装点相关---------------------------------------------

    /**
     * 初始化数据
     *
     */
    private void initView(final Context context) {
        inflate(context, R.layout.widget_my_center_banner, this);
        bannerPager = (BannerViewPager) getRootView().findViewById(R.id.banner_pager);
        // Keeps one page on each side of the current one alive.
        bannerPager.setOffscreenPageLimit(1);
        pointLayout = (LinearLayout) getRootView().findViewById(R.id.banner_point_linear);
    }

    /**
     * 设置选中指示点
     */
    private void updateIndicator(int index) {
        View selected = pointLayout.getChildAt(currentIndex);
        View nextSelected = pointLayout.getChildAt(index);
        // When either index has no matching dot, the dots are left unchanged and currentIndex
        // keeps its old value.
        if (selected == null || nextSelected == null) {
            return;
        }
        ImageView selectedIcon = (ImageView) selected;
        ImageView nextSelectedIcon = (ImageView) nextSelected;
        selectedIcon.setImageResource(R.drawable.shape_round_banner_default);
        nextSelectedIcon.setImageResource(R.drawable.shape_round_banner_selected);
        currentIndex = index;
    }

    /**
     * 停止轮播
     */
    private void stopAutoScroll() {
        // Both the timer and the task are set to null so that a later initBannerView builds a
        // fresh timer instead of keeping a cancelled one.
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
