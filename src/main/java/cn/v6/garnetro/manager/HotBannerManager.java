/*
 * Process-wide singleton that floats a banner of index-page activity items over a registered
 * activity. The banner is a separate window panel attached to an anchor view's window token. The
 * activity registers itself and subscribes to bus events bound to its lifecycle. Each INDEX-page
 * event replaces the item list and banner size, then adds or removes the panel. onResume supplies
 * the anchor and tries to add; onPause removes the panel and drops the anchor. viewAdded tracks
 * whether a panel is in the window manager, so a second add is refused. The activity, anchor and
 * banner are held weakly, so a collected one makes the steps skip.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.ads.event.ChartletActivitiesEvent;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.widgets.HotBannerView;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotBannerManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile HotBannerManager instance;
    private WindowManager windowManager;
    private WeakReference<View> anchorView;
    private WeakReference<Activity> activity;
    private WeakReference<HotBannerView> bannerView;
    /**
     * Replaced in place on each event, and handed to every new banner view.
     */
    private List<ChartletActivitiesBean> chartletBeans = new ArrayList<>();
    /**
     * Width and height in dp from EventPopDataManager; used only when it has exactly two entries.
     */
    private int[] bannerSize;
    /**
     * True between a successful addView and the matching removeViewImmediate.
     */
    private boolean viewAdded;

    private HotBannerManager() {
        // Taken from ContextHolder's context once, for the singleton's whole lifetime.
        windowManager = (WindowManager) ContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The outer check avoids locking once created; the inner one stops two threads from each
     * creating an instance.
     */
    public static HotBannerManager getInstance() {
        if (instance == null) {
            synchronized (HotBannerManager.class) {
                if (instance == null) {
                    instance = new HotBannerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The banner's own onDestroy is reached only while the weak reference still points at it.
     */
    public void onDestroy() {
        removeBannerView();
        if (bannerView != null && bannerView.get() != null) {
            bannerView.get().onDestroy();
        }
    }

    public void onPause() {
        // Removal must run before the anchor is cleared, because removeBannerView returns early
        // without a live anchor.
        removeBannerView();
        if (anchorView != null) {
            anchorView.clear();
        }
    }

    /**
     * A null anchor is ignored, leaving the previous reference as it was.
     */
    public void onResume(View pAnchorView) {
        if (pAnchorView == null) {
            return;
        }
        this.anchorView = new WeakReference<>(pAnchorView);
        addBannerView();
    }

    public void registerActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void registerEvent() {
        LifecycleOwner lifecycleOwner = null;
        // Subscribing needs a LifecycleOwner so the subscription ends with the activity; without a
        // registered activity, nothing is subscribed.
        if (activity != null && activity.get() instanceof LifecycleOwner) {
            lifecycleOwner = ((LifecycleOwner) activity.get());
        }
        if (lifecycleOwner == null) {
            return;
        }
        // The registered activity must also be a BaseFragmentActivity, whose holder id scopes
        // which bus events arrive.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity.get()).getHolderId(), ChartletActivitiesEvent.class)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<ChartletActivitiesEvent>() {

                    @Override
                    public void accept(ChartletActivitiesEvent pChartletActivitiesEvent) throws Exception {
                        // Events for other page types are ignored.
                        if (ActivitiesPageType.INDEX == pChartletActivitiesEvent.getPageType()) {
                            List<ChartletActivitiesBean> tChartletBeans = pChartletActivitiesEvent.getChartletList();
                            // The size is derived from the incoming list before it replaces the
                            // stored one.
                            bannerSize = EventPopDataManager.getInstance().getBannerSize(tChartletBeans);
                            LogUtils.d("HotBannerManager", "registerEvent---accept----UpdatePopDataEvent==" + pChartletActivitiesEvent);
                            LogUtils.d("HotBannerManager", "registerEvent---accept----mChartletItems==" + chartletBeans);
                            LogUtils.d("HotBannerManager", "registerEvent---accept----tChartletBeans==" + tChartletBeans);
                            // Clear then addAll swaps the contents; a null or empty incoming list
                            // leaves the list empty, which leads to removal below.
                            chartletBeans.clear();
                            if (!CollectionUtils.isEmpty(tChartletBeans)) {
                                chartletBeans.addAll(tChartletBeans);
                            }
                            // 没有活动要展示，则移除控件
                            if (CollectionUtils.isEmpty(chartletBeans)) {
                                removeBannerView();
                            } else {
                                addBannerView();
                            }
                        }
                    }
                });
    }

    public void unregisterActivity() {
        if (activity != null) {
            // Clearing and nulling drops the activity so the singleton no longer reaches it.
            activity.clear();
            activity = null;
        }
    }

    private void removeBannerView() {
        // In younger mode nothing is removed, matching addBannerView, which also adds nothing
        // there.
        if (YoungerModeHelp.getInstance().isOpen()) {
            return;
        }
        // Removal needs a live anchor; without one, viewAdded keeps its value.
        if (anchorView == null || anchorView.get() == null) {
            return;
        }
        LogUtils.d("HotBannerManager", "removeView-----");
        if (viewAdded) {
            if (bannerView == null || windowManager == null || bannerView.get() == null) {
                return;
            }
            LogUtils.d("HotBannerManager", "removeView-----true");
            // removeViewImmediate detaches the view before returning, so viewAdded can be reset
            // right after.
            windowManager.removeViewImmediate(bannerView.get());
            bannerView.clear();
            viewAdded = false;
        }
    }

    private void addBannerView() {
        LogUtils.d("HotBannerManager", "addView---------------");
        if (YoungerModeHelp.getInstance().isOpen()) {
            LogUtils.d("HotBannerManager", "addView---------------YoungerModeHelp");
            return;
        }
        // Requires registerActivity to have been called; a collected activity stops the add.
        if (activity.get() == null) {
            return;
        }
        if (CollectionUtils.isEmpty(chartletBeans)) {
            return;
        }
        // Only one panel at a time; an existing panel keeps the items it was built with.
        if (viewAdded) {
            return;
        }
        LogUtils.d("HotBannerManager", "addView-----");
        HotBannerView tHotBannerView = new HotBannerView(activity.get());
        tHotBannerView.setData(chartletBeans);
        WindowManager.LayoutParams tLayoutParams = new WindowManager.LayoutParams();
        // A panel window is tied to the anchor's window token; not touch-modal, so touches outside
        // it reach the activity.
        tLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        tLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With END|BOTTOM gravity, x and y below are offsets from the right and bottom edges.
        tLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        tLayoutParams.format = PixelFormat.TRANSLUCENT;
        // Example: bannerSize {80, 100} gives width dip2px(80) and height dip2px(100) +
        // dip2px(15), i.e. 15dp beyond the banner itself.
        if (bannerSize != null && bannerSize.length == 2) {
            tLayoutParams.width = DensityUtil.dip2px(bannerSize[0]);
            tLayoutParams.height = DensityUtil.dip2px(bannerSize[1]) + DensityUtil.dip2px(15);
            LogUtils.d("HotBannerManager", "addView-----tSize[0]===" + bannerSize[0]);
            LogUtils.d("HotBannerManager", "addView-----tSize[1]===" + bannerSize[1]);
        } else {
            // Without a valid size, the panel is added with zero width and height.
            tLayoutParams.width = 0;
            tLayoutParams.height = 0;
        }
        tLayoutParams.x = DensityUtil.dip2px(10);
        int tBottomNavigationBarHeight = 0;
        if (activity != null ) {
            tBottomNavigationBarHeight = DensityUtil.getNavigationBarHeightIfRoom(activity.get());
        }
        LogUtils.d("HotBannerManager", "addView-----tBottomNavigationBarHeight==" + tBottomNavigationBarHeight);
        // Sits 67dp above the bottom plus the navigation bar height; with no bar room reported,
        // that is just 67dp.
        tLayoutParams.y = DensityUtil.dip2px(67) + tBottomNavigationBarHeight;
        
        // Back presses caught by the panel are forwarded only when the activity is a HallActivity.
        tHotBannerView.setOnBackPressListener(new HotBannerView.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                if (activity != null && activity.get() instanceof HallActivity) {
                    activity.get().onBackPressed();
                }
            }
        });
        // Without a live anchor, nothing is added and viewAdded stays false, so a later onResume
        // can retry.
        if( anchorView != null && anchorView.get() != null) {
            tLayoutParams.token = anchorView.get().getWindowToken();
            windowManager.addView(tHotBannerView, tLayoutParams);
            bannerView = new WeakReference<>(tHotBannerView);
            viewAdded = true;
        }
    }
}
