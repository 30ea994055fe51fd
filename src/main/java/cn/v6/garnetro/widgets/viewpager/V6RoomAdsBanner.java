/*
 * A room ad view that shows each ChartletActivitiesBean as a page of an auto-looping youth Banner,
 * with each page rendered by a CommonWebView. setWebViewData is the entry point: it replaces the
 * shared list, sizes the banner and this view from EventPopDataManager, then either builds the
 * ViewPagerAdapter or pushes new data into it when the list differs. The adapter keeps a pool of
 * web views keyed by event name plus generated URL and moves them into whichever page container is
 * bound. When the ad_position attribute is set, a RoomViewVisitor is created and told about
 * visibility, layout and loading. onDestroy tears down the banner, the pooled web views and the
 * view's place in its parent.
 */
package cn.v6.garnetro.widgets.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.manager.EventPopDataManager;
import cn.v6.garnetro.popupwindow.ChartletTipsPopUtil;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.base.autodispose.AutoDisposeLinearLayout;
import com.v6.room.data.RoomViewSuperVisibility;
import com.v6.room.data.RoomViewVisitor;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 房间广告banner 自动轮播
 */
public class V6RoomAdsBanner extends AutoDisposeLinearLayout {
    private final String tag = V6RoomAdsBanner.class.getSimpleName();
    /**
     * Pixel width of the banner, set by setSize from the configured width; it stays 0 until a size
     * has been applied.
     */
    private int offsetX = 0;

    private Banner<ChartletActivitiesBean, ViewPagerAdapter> banner;
    private CircleIndicator circleIndicator;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Filled in place by setWebViewData and handed to the adapter on first use, so the same list
     * object backs both.
     */
    private List<ChartletActivitiesBean> bannerList = new ArrayList<>();
    private RoomViewVisitor roomViewVisitor;
    /**
     * Used only in log lines; loadRoomPosition fills it once and nothing clears it.
     */
    private String roomPosition;

    public int getOffsetX() {
        return offsetX;
    }

    /**
     * 广告位置
     */
    public @interface AdPosition {
        int POS_ONE = 1;//中间、右下
        int POS_TWO = 2;//中间、右下、右上
        int POS_THREE = 3;//中间、左上
        int POS_FOUR = 4;//中间、右上
    }

    public V6RoomAdsBanner(@NonNull Context context) {
        this(context, null);
    }

    public V6RoomAdsBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }


    public V6RoomAdsBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.V6RoomAdsBanner, defStyleAttr, 0);
        int pos = typedArray.getInt(R.styleable.V6RoomAdsBanner_ad_position, 0);
        initView(context);
        // The layout is inflated before the visitor is built, so the banner fields exist before
        // any visibility or layout callback can reach the visitor.
        initAdPosition(pos);
    }

    /**
     * Each case puts the center region first in the priority list, followed by the corner keys
     * from AdPosition. The mutex list is always empty. POS_TWO is the only position that starts
     * unavailable. The id and bitFlag are passed to RoomViewVisitor unchanged.
     */
    private void initAdPosition(int pos) {
        if (pos <= 0) {
            return;
        }
        List<String> priority = new ArrayList<>();
        ArrayList<String> mutex = new ArrayList<>();
        String id;
        int bitFlag;
        boolean availableAtStart;
        switch (pos) {
            case AdPosition.POS_TWO:
                priority.add("key_center_region");
                priority.add("key_right_bottom");
                priority.add("key_right_top");
                id = "AdPositionTwo";
                bitFlag = 35;
                availableAtStart = false;
                break;
            case AdPosition.POS_THREE:
                priority.add("key_center_region");
                priority.add("key_left_top");
                id = "AdPositionThree";
                bitFlag = 34;
                availableAtStart = true;
                break;
            case AdPosition.POS_FOUR:
                priority.add("key_center_region");
                priority.add("key_right_top");
                id = "AdPositionFour";
                bitFlag = 33;
                availableAtStart = true;
                break;
            case AdPosition.POS_ONE:
                priority.add("key_center_region");
                priority.add("key_right_bottom");
                id = "AdPositionOne";
                bitFlag = 32;
                availableAtStart = true;
                break;
            default:
                return;
        }
        roomViewVisitor = new RoomViewVisitor(id, this, bitFlag, priority, availableAtStart, mutex);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_v6_room_ads_banner, this, true);
        initBanner();
    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        circleIndicator = findViewById(R.id.banner_point_indicator);
        // The indicator already sits in the inflated layout, so false keeps the banner from adding
        // it as a child a second time.
        banner.setIndicator(circleIndicator, false);
        banner.setIndicatorSelectedWidth(DensityUtil.dip2px(5));
    }

    public void setCanScroll(boolean canScroll) {
        // Controls swiping by hand only; the automatic loop is not affected.
        banner.setUserInputEnabled(canScroll);
    }

    public void setDelayTime(long delay) {
        // Sets the time each page stays before the loop advances.
        banner.setLoopTime(delay);
    }

    @RoomViewSuperVisibility
    public void setSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.d(tag, "setVisibility " + visibility);
        super.setVisibility(visibility);
        if (roomViewVisitor != null) {
            roomViewVisitor.onViewVisibility(visibility);
        }
    }

    /**
     * Does two things: it starts the visitor's data loading, and it registers the banner as an
     * observer so its looping follows the owner's lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        LogUtils.d(tag, "setLifecycleOwner  " + lifecycleOwner);
        if (roomViewVisitor != null) {
            roomViewVisitor.loadingData();
        }
        if (banner != null) {
            banner.addBannerLifecycleObserver(lifecycleOwner);
        }
    }

    public void setWebViewData(List<ChartletActivitiesBean> list, RoomActivityBusinessable roomActivityBusinesses) {
        // The old contents are copied out first because bannerList is cleared and refilled in
        // place; comparing afterwards needs the earlier entries.
        List<ChartletActivitiesBean> oldDataList = new ArrayList<>();
        oldDataList.clear();
        oldDataList.addAll(bannerList);
        bannerList.clear();
        bannerList.addAll(list);
        loadRoomPosition();
        if (viewPagerAdapter == null) {
            // Indicator visibility must be set before setSize, because updateParentSize adds the
            // indicator height only when it is visible. With 0 or 1 item the indicator is hidden.
            circleIndicator.setVisibility(bannerList.size() <= 1 ? GONE : VISIBLE);
            setSize(bannerList);
            viewPagerAdapter = new ViewPagerAdapter(bannerList, roomActivityBusinesses);
            //通过setViewCacheSize启缓存用户需要缓存的ViewHolder个数。
            ((RecyclerView) banner.getViewPager2().getChildAt(0)).setItemViewCacheSize(viewPagerAdapter.getItemCount());
            banner.setAdapter(viewPagerAdapter).start();
        } else {
            //判断数据是否有变化，有变化 重新绑定数据，否则不重新绑定数据
            if (isDataChanged(oldDataList, bannerList)) {
                LogUtils.d(tag, "数据发生了变化，需要刷新");
                circleIndicator.setVisibility(bannerList.size() <= 1 ? GONE : VISIBLE);
                setSize(bannerList);
                viewPagerAdapter.setDatas(bannerList);
                ((RecyclerView) banner.getViewPager2().getChildAt(0)).setItemViewCacheSize(viewPagerAdapter.getItemCount());
                banner.setDatas(bannerList);
            }
        }
    }

    /**
     * Keeps the first non-empty position for the life of the view. Once it is set, later lists
     * never change it.
     */
    private void loadRoomPosition() {//取第一个非空的位置
        for (ChartletActivitiesBean bean :
                bannerList) {
            if(TextUtils.isEmpty(roomPosition)) {
                roomPosition = bean.getPosition();
            }
        }
    }

    /**
     * Compares by size, then by equals in order. A reorder counts as a change: old [A,B] against
     * new [B,A] returns true at index 0, while two equal lists of the same length return false.
     */
    private boolean isDataChanged(List<ChartletActivitiesBean> oldData, List<ChartletActivitiesBean> newData) {
        if (oldData.size() != newData.size()) {
            return true;
        }
        for (int index = 0, size = oldData.size(); index < size; index++) {
            if (!oldData.get(index).equals((newData.get(index)))) {
                return true;
            }
        }
        LogUtils.d(tag, "数据没有变化");
        return false;
    }

    /**
     * 根据配置的尺寸设置banner尺寸
     *
     * @param bannerList 用于匹配正确的尺寸
     */
    private void setSize(List<ChartletActivitiesBean> bannerList) {
        // Index 0 is read as the width and index 1 as the height, both passed through dip2px. When
        // the result is null, the current sizes and offsetX stay as they were.
        int[] pSize = EventPopDataManager.getInstance().getBannerSize(bannerList);
        if (pSize == null) {
            return;
        }
        offsetX = DensityUtil.dip2px(pSize[0]);
        LogUtils.d(tag, "setSize--mRoomPosition==" + roomPosition + "--pSize==" + Arrays.toString(pSize));
        ViewGroup.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // A banner without layout params gets a fresh set with the configured size.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(pSize[0]), DensityUtil.dip2px(pSize[1]));
        } else {
            layoutParams.width = DensityUtil.dip2px(pSize[0]);
            layoutParams.height = DensityUtil.dip2px(pSize[1]);
        }
        banner.setLayoutParams(layoutParams);
        updateParentSize();
    }

    /**
     * Needs this view to have layout params already, and it reads circleIndicator's visibility at
     * call time. The result is the banner width and the banner height, plus dip2px(15) when the
     * indicator is visible.
     */
    private void updateParentSize() {
        ViewGroup.LayoutParams parentLP = getLayoutParams();
        parentLP.width = this.banner.getLayoutParams().width;
        parentLP.height = this.banner.getLayoutParams().height + (circleIndicator.getVisibility() == VISIBLE ? DensityUtil.dip2px(15) : 0);
        setLayoutParams(parentLP);
        LogUtils.d(tag, "setParentSize--mRoomPosition==" + roomPosition + "--banner.getLayoutParams().height==" + this.banner.getLayoutParams().height);
        LogUtils.d(tag, "setParentSize--mRoomPosition==" + roomPosition + "--banner.getLayoutParams().width==" + this.banner.getLayoutParams().width);
        LogUtils.d(tag, "setParentSize--mRoomPosition==" + roomPosition + "--banner==" + this.banner.isShown());
        LogUtils.d(tag, "setParentSize--mRoomPosition==" + roomPosition + "--Parent==" + this.isShown());
        LogUtils.d(tag, "setParentSize--mRoomPosition==" + roomPosition + "--layoutParams.width==" + parentLP.width);
        LogUtils.d(tag, "setParentSize--mRoomPosition==" + roomPosition + "--layoutParams.height==" + parentLP.height);
    }

    /**
     * Destroys the banner first, then destroys every pooled web view through the adapter, then
     * detaches this view. Afterwards both the banner and adapter fields are null.
     */
    public void onDestroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        LogUtils.d("V6RoomAdsBanner", "onDestroy");
        if (viewPagerAdapter != null) {
            LogUtils.d("V6RoomAdsBanner", "mAdapter");
            viewPagerAdapter.onDestroy();
            viewPagerAdapter = null;
        }
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any data has been set, or after onDestroy, there is no adapter, so the result is
        // dropped.
        if (viewPagerAdapter == null) {
            return;
        }
        viewPagerAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (roomViewVisitor != null) {
            // The visitor is notified on every layout pass, whether or not the bounds changed.
            LogUtils.d(roomViewVisitor.getId(), "onLayout ,left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);
            roomViewVisitor.onViewLayout();
        }
    }

    /**
     * Pages share a pool of web views keyed by event name plus generated URL. A bean with the same
     * key is shown by the same view, which is moved into whichever container is bound. tipsPopup
     * holds the most recent popup shown by any page's JS callback.
     */
    public static class ViewPagerAdapter extends BannerAdapter<ChartletActivitiesBean, ViewPagerAdapter.CommonWebViewViewHolder> {
        private HashMap<String, CommonWebView> webViewPool = new HashMap<>();
        private ChartletTipsPopup tipsPopup;
        private RoomActivityBusinessable roomActivityBusinesses;

        public ViewPagerAdapter(List<ChartletActivitiesBean> mDatas, RoomActivityBusinessable roomActivityBusinesses) {
            super(mDatas);
            this.roomActivityBusinesses = roomActivityBusinesses;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every pooled web view gets the result, whichever page started the request.
            for (CommonWebView value : webViewPool.values()) {
                if (value != null) {
                    value.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        /**
         * Clears the pool after destroying its views, so a later bind would create fresh web
         * views.
         */
        public void onDestroy() {
            LogUtils.d("V6RoomAdsBanner", "onDestroy");
            for (CommonWebView webView : webViewPool.values()) {
                LogUtils.d("V6RoomAdsBanner", "mWebViewPool==");
                if (webView != null) {
                    webView.onDestroy();
                    LogUtils.d("V6RoomAdsBanner", "viewBuffer CommonWebView==");
                }
            }
            webViewPool.clear();
            roomActivityBusinesses = null;
            tipsPopup = null;
        }

        public static class CommonWebViewViewHolder extends RecyclerView.ViewHolder {
            private FrameLayout container;

            CommonWebViewViewHolder(@NonNull View itemView) {
                super(itemView);
                // onCreateHolder always passes a FrameLayout, so container is set. Any other view
                // would leave it null.
                if (itemView instanceof FrameLayout)
                    container = (FrameLayout) itemView;
            }
        }

        /**
         * Walks the ContextWrapper base chain until an Activity is found. It returns null when the
         * chain ends at a non-wrapper context.
         */
        private Activity findActivity(Context context) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                return findActivity(((ContextWrapper) context).getBaseContext());
            }
            return null;
        }

        @Override
        public void onBindView(CommonWebViewViewHolder holder, ChartletActivitiesBean data, int position, int size) {
            LogUtils.d("V6RoomAdsBanner", "onBindView----position==" + position + "---data===" + data.toString());

            // Here position is the real data index that BannerAdapter passes to onBindView, which
            // is why getWebView can index mDatas with it.
            View webView = getWebView(position, holder.container.getContext());
            // A View can have only one parent, and addView throws if one is set. The pooled view
            // is therefore taken from wherever it was last bound before it is added here. Clearing
            // the container also drops the web view of the data it showed before.
            if (webView.getParent() != holder.container) {
                //WebView不在当前container中时，先从原父容器移除，再添加到container
                holder.container.removeAllViews();
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                holder.container.addView(webView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommonWebViewViewHolder holder, int position, @NonNull List<Object> payloads) {
            // With more than one real item, the looping banner adds copies at the first and last
            // adapter positions, and those copies are left unbound. Binding them would pull the
            // same pooled web view out of the real page's container. For example, 3 ads give 5
            // positions, and only positions 1 to 3 are bound.
            if (getRealCount() == 1 || !(position == 0 || getItemCount() - 1 == position)) {
                //一个的时候不循环 定位在0位置即可 或者 位置不在0和最后一个位置的时候
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public CommonWebViewViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            LogUtils.d("V6RoomAdsBanner", "onCreateHolder----");
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new CommonWebViewViewHolder(frameLayout);
        }

        /**
         * Each new web view fills its container.
         */
        private CommonWebView createWebView(Context context) {
            CommonWebView webView = new CommonWebView(context);
            webView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return webView;
        }

        private void setWebViewUrl(ChartletActivitiesBean iWebBannerUrlData, CommonWebView webView) {
            LogUtils.d("V6RoomAdsBanner", "setUrl----iWebBannerUrlData===" + iWebBannerUrlData.toString());
            // An empty URL loads nothing and sets no tag or callback. Because the tag stays unset,
            // every later bind of that bean calls this method again, still with no effect.
            if (!TextUtils.isEmpty(iWebBannerUrlData.getUrl())) {
                LogUtils.d("V6RoomAdsBanner", "setUrl----getUrl===" + iWebBannerUrlData.getUrl());
                LogUtils.d("V6RoomAdsBanner", "setUrl----mRoomActivityBusinesses===" + roomActivityBusinesses);
                Activity activity = findActivity(webView.getContext());
                // The JS bridge is attached only when an Activity is found in the context chain.
                // Without one, the page loads with no callback.
                if (activity != null) {
                    SixRoomJsCallbackImpl roomJsCallback = new SixRoomJsCallbackImpl(activity) {
                        @Override
                        public void finish() {
                            // When the page reports it is finished, the data for this bean's event
                            // is requested again, through HTTP or the room socket.
                            sendActivityRequest(iWebBannerUrlData);
                        }

                        @Override
                        public void hideTipsPopup() {
                            super.hideTipsPopup();
                            if (tipsPopup != null) {
                                dismissTips(tipsPopup);
                                // Cleared so a later hide does not dismiss the same popup twice.
                                tipsPopup = null;
                            }
                        }

                        @Override
                        public void showTipsPopup(String tips) {
                            if (!TextUtils.isEmpty(tips)) {
                                // Overwrites the stored reference, so only the newest popup can be
                                // dismissed through hideTipsPopup.
                                tipsPopup = showTips(webView, tips);
                            }
                        }
                    };
                    if (roomActivityBusinesses != null) {
                        roomJsCallback.setRoomActivityBusiness(roomActivityBusinesses);
                    }
                    webView.setSixRoomJsCallback(roomJsCallback);
                }
                final String finalUrl = H5UrlUtil.generateUrl(iWebBannerUrlData.getUrl(), null, null);
                // The tag equals getWebView's pool key, which lets a pooled view show whether it
                // already displays this bean's page.
                webView.setTag(iWebBannerUrlData.getEventName() + finalUrl);
                webView.showUrl(finalUrl);
            }
        }

        @NonNull
        private View getWebView(int position, Context context) {
            // The key is built the same way as the tag written in setWebViewUrl. Two beans with
            // equal event name and URL map to one web view.
            ChartletActivitiesBean iWebBannerUrlData = mDatas.get(position);
            final String finalUrl = H5UrlUtil.generateUrl(iWebBannerUrlData.getUrl(), null, null);
            String eventKey = iWebBannerUrlData.getEventName() + finalUrl;
            CommonWebView webView = webViewPool.get(eventKey);
            if (webView == null) {
                webView = createWebView(context);
                setWebViewUrl(iWebBannerUrlData, webView);
                webViewPool.put(eventKey, webView);
            } else {
                final Object tag = webView.getTag();
                //地址不同时重新加载
                if (!(tag instanceof String && TextUtils.equals(eventKey, (CharSequence) tag))) {
                    setWebViewUrl(iWebBannerUrlData, webView);
                }
            }
            return webView;
        }

        private void sendActivityRequest(ChartletActivitiesBean item) {
            LogUtils.wToFile("V6RoomAdsBanner:ChartletActivitiesBean====" + item);
            // A null item or an empty data source sends nothing.
            if (item != null && !TextUtils.isEmpty(item.getDataSource())) {
                // The value "http" fetches through AdSystem by event name. Any other data source
                // is sent as the type of a room socket request with the user id and "0", and it is
                // dropped when no socket is available.
                if (TextUtils.equals(item.getDataSource(), "http")) {
                    AdSystem.getActivitiesHttpData(item.getEventName());
                } else {
                    if (roomActivityBusinesses == null || roomActivityBusinesses.getChatSocket() == null) {
                        return;
                    }
                    roomActivityBusinesses.getChatSocket().sendRoomEventPopupListRequest(roomActivityBusinesses.getUid(), item.getDataSource(), "0");
                }
            }
        }

        private ChartletTipsPopup showTips(View baseWebView, String msg) {
            // The popup is anchored to the page's web view and uses its context.
            return ChartletTipsPopUtil.showTips(baseWebView.getContext(), msg, baseWebView);
        }

        private void dismissTips(@NonNull ChartletTipsPopup tipsPopup) {
            tipsPopup.dismiss();
        }
    }
}
