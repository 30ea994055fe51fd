/*
 * Drives the room's floating web banners in up to seven slots. registerEvent listens on the bus
 * for ChartletActivitiesEvent under the activity's holder id. For room-page events it replaces
 * roomEventChartlets and spreads the list by position key through
 * EventPopDataManager.filterByPosition to the right-bottom pair, the top pair, the mid-bottom slot
 * and the sixth slot. Visibility is set separately through RoomVisibilityUtil.setServerVisibility
 * (driven by whether a slot has data) and setLocalVisibility (driven by the host screen), and
 * mobile landscape full screen forces GONE on the second and top banners. Only the first two slots
 * come from the constructor; the fill methods skip slots that are still null, so setters must run
 * before events arrive if their data is to appear. onDestroy destroys and nulls every slot.
 */
package cn.v6.garnetro.manager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.ads.event.ChartletActivitiesEvent;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.manager.AdsConfig;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.util.RoomTypeUitl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 管理房间banner
 */

public class RoomBannerManager {
    private V6RoomAdsBanner firstBanner;//第一个悬浮弹窗，位置是房间右下角第一个
    private V6RoomAdsBanner secondBanner;//第二个悬浮弹窗，位置是房间右下角第二个
    private V6RoomAdsBanner leftTopBanner;//左上角悬浮弹窗
    private V6RoomAdsBanner rightTopBanner;//右上角悬浮弹窗
    private V6RoomAdsBanner fifthBanner;//底部中间悬浮框

    private V6RoomAdsBanner sixthBanner;//底部中间第二个悬浮框
    private V6RoomAdsBanner testBanner;//房间测试

    private RoomActivityBusinessable roomActivityBusinessable;
    /**
     * This list is replaced as a whole on each room event and starts empty, so filtering before
     * the first event yields empty lists.
     */
    private List<ChartletActivitiesBean> roomEventChartlets = new ArrayList<>();
    private RightTopBannerVisibilityCallback rightTopVisibilityCallback;//右上角控件可见性接口回调
    /**
     * Receives the item count of the mid-bottom slot each time it is filled.
     */
    private BottomCenterBannerListener bottomCenterListener;


    /**
     * @param firstBanner  第一个悬浮弹窗
     * @param secondBanner 第二个悬浮弹窗
     */
    public RoomBannerManager(@NotNull V6RoomAdsBanner firstBanner, @NotNull V6RoomAdsBanner secondBanner) {
        this.firstBanner = firstBanner;
        this.secondBanner = secondBanner;
        // Both right-bottom banners start locally hidden until a caller sets their local
        // visibility again.
        setRoomBannerLocalVisibility(View.GONE);
        // Each slot's carousel delay is read from AdsConfig by the same position key used to
        // filter its data.
        this.firstBanner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("room_right_bottom"));
        this.secondBanner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("room_right_bottom_2"));


    }

    /**
     * 设置顶部banner的数据
     */
    private void setTopBannerData() {
        // Both top banners must be attached through setTopBanner, otherwise their data is not
        // applied.
        if (leftTopBanner == null) {
            return;
        }
        if (rightTopBanner == null) {
            return;
        }
        List<ChartletActivitiesBean> leftTopBeans = EventPopDataManager.getInstance().filterByPosition("room_left_top", roomEventChartlets);
        LogUtils.d("RoomBannerManager", "setTopBannerData---mLeftTopBanner==" + leftTopBeans.toString());
        List<ChartletActivitiesBean> rightTopBeans = EventPopDataManager.getInstance().filterByPosition("room_right_top", roomEventChartlets);
        LogUtils.d("RoomBannerManager", "setTopBannerData----mRightTopBanner==" + rightTopBeans.toString());
        leftTopBanner.setWebViewData(leftTopBeans, roomActivityBusinessable);
        rightTopBanner.setWebViewData(rightTopBeans, roomActivityBusinessable);
        // The left-top banner depends only on whether it has data.
        RoomVisibilityUtil.setServerVisibility(leftTopBanner, CollectionUtils.isEmpty(leftTopBeans) ? View.GONE : View.VISIBLE);
        if (rightTopVisibilityCallback == null) {
            //TODO 这样的话，mRightTopBannerVisibilityCallback为null直接显示数据有问题
            LogUtils.d("RoomBannerManager", "setTopBannerData------mRightTopBannerVisibilityCallback==null===true");
            RoomVisibilityUtil.setServerVisibility(rightTopBanner, CollectionUtils.isEmpty(rightTopBeans) ? View.GONE : View.VISIBLE);
        } else {
            LogUtils.wToFile("RoomBannerManager : setTopBannerData-----mRightTopBannerVisibilityCallback.isHasViewShown()=====" + rightTopVisibilityCallback.isHasViewShown());
            //TODO 后面如果直播间横竖屏做了修改的话，这里可能需要监听直播间的横竖屏切换
            RoomVisibilityUtil.setServerVisibility(rightTopBanner, !rightTopVisibilityCallback.isHasViewShown() &&
                    !RoomTypeUitl.isLandScapeFullScreen() && !CollectionUtils.isEmpty(rightTopBeans)
                    ? View.VISIBLE : View.GONE);
        }

        LogUtils.d("RoomBannerManager", "setTopBannerData---mLeftV6RoomAdsBanner====" + leftTopBanner.isShown());
        LogUtils.d("RoomBannerManager", "setTopBannerData---mRightV6RoomAdsBanner====" + rightTopBanner.isShown());

    }

    /**
     * 获取给H5的可见性事件
     *
     * @return H5VisibileEvent
     */
    public H5VisibileEvent getH5VisibilityEvent() {
        // Example: if shown, with offsets 20 and 35, this gives (1, 35); if neither is shown the
        // offset is 0. It relies on both right-bottom banners, which are non-null from
        // construction until onDestroy.
        int shown = isAnyBannerShown() ? 1 : 0;
        int offsetX = isAnyBannerShown() ? getMaxOffsetX() : 0;
        return new H5VisibileEvent(shown, offsetX);
    }

    /**
     * 活动转发需要{@link V6RoomAdsBanner}的Activity.onActivityResult调用这个方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param pIntent     data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent pIntent) {
        // Only the right-bottom banners receive activity results.
        if (firstBanner != null) {
            firstBanner.onActivityResult(requestCode, resultCode, pIntent);
        }

        if (secondBanner != null) {
            secondBanner.onActivityResult(requestCode, resultCode, pIntent);
        }
    }

    public void onDestroy() {
        if (leftTopBanner != null) {
            // Each slot is nulled after onDestroy, so later event fills hit their null guards
            // instead of reusing destroyed views.
            leftTopBanner.onDestroy();
            leftTopBanner = null;
        }
        if (rightTopBanner != null) {
            rightTopBanner.onDestroy();
            rightTopBanner = null;
        }
        if (firstBanner != null) {
            firstBanner.onDestroy();
            firstBanner = null;
        }
        if (secondBanner != null) {
            secondBanner.onDestroy();
            secondBanner = null;
        }
        if (fifthBanner != null) {
            fifthBanner.onDestroy();
            fifthBanner = null;
        }
        if (sixthBanner != null) {
            sixthBanner.onDestroy();
            sixthBanner = null;
        }

        if (testBanner != null) {
            testBanner.onDestroy();
            testBanner = null;
        }
        rightTopVisibilityCallback = null;
    }


    /**
     * 直播间横竖屏切换时的回调
     */
    public void onRoomTypeChange() {
        // Only the second and top banners follow the orientation; firstBanner is left as it is.
        if (RoomTypeUitl.isLandScapeFullScreenOfMobile()) {
            RoomVisibilityUtil.setLocalVisibility(secondBanner, View.GONE);
            RoomVisibilityUtil.setLocalVisibility(leftTopBanner, View.GONE);
            RoomVisibilityUtil.setLocalVisibility(rightTopBanner, View.GONE);
        } else {
            RoomVisibilityUtil.setLocalVisibility(secondBanner, View.VISIBLE);
            RoomVisibilityUtil.setLocalVisibility(leftTopBanner, View.VISIBLE);
            RoomVisibilityUtil.setLocalVisibility(rightTopBanner, View.VISIBLE);

        }
    }


    /**
     * 接收悬浮弹窗数据，如果是房间使用的，则存在roomEventChartlets队列中
     *
     * @param activity       为null时不注册
     * @param lifecycleOwner 生命周期观察者
     */
    @SuppressLint("CheckResult")
    public void registerEvent(BaseFragmentActivity activity, LifecycleOwner lifecycleOwner) {
        // A null activity leaves no subscription, so no banner receives data.
        if (activity == null) {
            return;
        }
        // Events are scoped to this activity's holder id, and the subscription is disposed with
        // lifecycleOwner. Observation is on the main thread because every fill method updates
        // views.
        V6RxBus.INSTANCE.toObservable(activity.getHolderId(), ChartletActivitiesEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<ChartletActivitiesEvent>() {
                    @Override
                    public void accept(ChartletActivitiesEvent pChartletActivitiesEvent) throws Exception {
                        LogUtils.wToFile("RoomBannerManager : accept-----pChartletActivitiesEvent===" + pChartletActivitiesEvent.toString());
                        // Other page types are ignored, and a room event replaces the previous
                        // list rather than merging with it.
                        if (ActivitiesPageType.ROOM == pChartletActivitiesEvent.getPageType()) {
                            roomEventChartlets = pChartletActivitiesEvent.getChartletList();
                            LogUtils.wToFile("RoomBannerManager : accept-----mRoomEventChartletBeans===" + roomEventChartlets.toString());
                            setRightBottomBannerData();
                            setTopBannerData();
                            setMidBottomBannerData();
                            setSixthBannerData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.wToFile("RoomBannerManager : accept---Throwable--" + throwable.getMessage());
                    }
                });
    }

    /**
     * 设置底部banner监听器
     *
     * @param pBottomCenterBannerListener
     */
    public void setBottomCenterBannerListener(BottomCenterBannerListener pBottomCenterBannerListener) {
        bottomCenterListener = pBottomCenterBannerListener;
    }

    /**
     * 设置底部中间的banner
     *
     * @param fifthBanner 底部中间的"V6RoomAdsBanner"
     */
    public void setFifthBanner(V6RoomAdsBanner fifthBanner) {
        // The argument must be non-null because it is used right away.
        this.fifthBanner = fifthBanner;
        this.fifthBanner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("room_mid_bottom"));
    }

    /**
     * 设置直播间业务对象
     * @param pRoomActivityBusinessable
     */
    public void setRoomActivityBusiness(RoomActivityBusinessable pRoomActivityBusinessable) {
        roomActivityBusinessable = pRoomActivityBusinessable;
    }

    /**
     * 设置房间悬浮按钮的本地可见性
     *
     * @param pVisibility 本地可见性
     */
    public void setRoomBannerLocalVisibility(int pVisibility) {
        // Applies the same local visibility to the first and second slots; only the second is
        // overridden by landscape full screen.
        setFirstBannerLocalVisibility(pVisibility);
        setSecondBannerLocalVisibility(pVisibility);
    }

    /**
     * 设置房间左上角悬浮按钮的本地可见性
     *
     * @param pVisbility 本地可见性
     */
    public void setRoomLeftTopBannerLocalVisibility(int pVisbility) {
        LogUtils.wToFile("RoomBannerManager : setRoomLeftTopBannerLocalVisibility====pVisbility==" + pVisbility);
        if (leftTopBanner == null) {
            return;
        }
        //TODO 在这里处理的手机屏幕横屏，后面如果要修改可能需要做修改
        pVisbility = RoomTypeUitl.isLandScapeFullScreenOfMobile() ? View.GONE : pVisbility;
        RoomVisibilityUtil.setLocalVisibility(leftTopBanner, pVisbility);
        LogUtils.wToFile("RoomBannerManager : setRoomLeftTopBannerLocalVisibility====mLeftV6RoomAdsBanner.isShown()==" + leftTopBanner.isShown());
    }

    /**
     * 设置房间右上角悬浮按钮的本地可见性
     *
     * @param pVisibility 本地可见性
     */
    public void setRoomRightTopBannerLocalVisibility(int pVisibility) {
        LogUtils.wToFile("RoomBannerManager : setRoomRightTopBannerLocalVisibility====pVisibility==" + pVisibility);
        if (rightTopBanner == null) {
            return;
        }

        //TODO 在这里处理的手机屏幕横屏，后面如果要修改可能需要做修改
        pVisibility = RoomTypeUitl.isLandScapeFullScreenOfMobile() ? View.GONE : pVisibility;
        RoomVisibilityUtil.setLocalVisibility(rightTopBanner, pVisibility);
        LogUtils.wToFile("RoomBannerManager : setRoomRightTopBannerLocalVisibility====mRightV6RoomAdsBanner.isShown()==" + rightTopBanner.isShown());
    }


    /**
     * 设置房间悬浮按钮第二个悬浮弹窗的可见性
     *
     * @param pVisibility 要设置的可见性，带有{@link View#GONE}，{@link View#VISIBLE}，{@link View#INVISIBLE}），
     */
    public void setRoomSecondBannerServerVisibility(int pVisibility) {
        //TODO 在这里处理的手机屏幕横屏，后面如果要修改可能需要做修改
        pVisibility = RoomTypeUitl.isLandScapeFullScreenOfMobile() ? View.GONE : pVisibility;
        // secondBanner is used without a null check here, so this must not run after onDestroy.
        RoomVisibilityUtil.setServerVisibility(secondBanner, pVisibility);
        LogUtils.wToFile("RoomBannerManager : ======setRoomSecondBannerServerVisibility===" + "isShown===" + secondBanner.isShown());
    }

    /**
     * 设置房间左上角和右上角悬浮按钮的本地可见性
     *
     * @param pVisibility 本地可见性
     */
    public void setRoomTopBannerLocalVisibility(int pVisibility) {
        setRoomLeftTopBannerLocalVisibility(pVisibility);
        setRoomRightTopBannerLocalVisibility(pVisibility);
    }

    /**
     * The banner must be non-null, since its delay is set right away.
     */
    public void setSixthBanner(V6RoomAdsBanner donReturn) {
        sixthBanner = donReturn;
        sixthBanner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("room_mid_bottom_2"));
    }

    /**
     * 设置H5测试链接
     * @param pTestBanner
     */
    public void setTestBanner(@NonNull V6RoomAdsBanner pTestBanner) {
        // Builds one fixed chartlet pointing at H5Url.H5_TEST, sized from the banner's layout
        // params converted from px to dp. The layout params must already exist.
        // roomActivityBusinessable is read at this call, so setRoomActivityBusiness should come
        // first.
        List<ChartletActivitiesBean> tChartletActivitiesBeans = new ArrayList<>();
        GetActivitiesBean.ChartletItem tChartletItem = new GetActivitiesBean.ChartletItem();
        tChartletItem.setEventname("test_chartlet");
        int height = pTestBanner.getLayoutParams().height;
        int width = pTestBanner.getLayoutParams().width;
        tChartletItem.setsH(String.valueOf(DensityUtil.px2dip(height)));
        tChartletItem.setsW(String.valueOf(DensityUtil.px2dip(width)));
        tChartletItem.setUrl(H5Url.H5_TEST);
        tChartletItem.setStm("1597629051");
        tChartletItem.setEtm("1600307451");
        tChartletItem.setPosition("position");
        tChartletItem.setRole("role");
        tChartletItem.setSignle(1);
        tChartletItem.setTpltype(new ArrayList<>());
        tChartletItem.setClient(new HashMap<>());
        tChartletItem.setAppName(new HashMap<>());

        tChartletActivitiesBeans.add(new ChartletActivitiesBean("http", RoomBannerManager.class, tChartletItem));
        pTestBanner.setWebViewData(tChartletActivitiesBeans, roomActivityBusinessable);
        // The test slot is kept only so that onDestroy can release it; room events never refill
        // it.
        this.testBanner = pTestBanner;
    }

    /**
     * 设置左上角和右上角banner
     *
     * @param pLeftTopBanner        房间左上角悬浮按钮
     * @param pRightTopBanner       房间右上角悬浮按钮
     * @param pVisibilityCallback 获取RightTopBanner的可见性的回调接口
     */
    public void setTopBanner(V6RoomAdsBanner pLeftTopBanner, V6RoomAdsBanner pRightTopBanner,
                             RightTopBannerVisibilityCallback pVisibilityCallback) {
        // No data is applied here; the top banners are filled on the next room event.
        leftTopBanner = pLeftTopBanner;
        rightTopBanner = pRightTopBanner;
        rightTopVisibilityCallback = pVisibilityCallback;
        // Both arguments must be non-null because their delays are set immediately.
        pLeftTopBanner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("room_left_top"));
        rightTopBanner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("room_right_top"));
    }

    /**
     * 设置房间悬浮按钮第一个悬浮弹窗的可见性
     *
     * @param pVisibility 要设置的可见性，带有{@link View#GONE}，{@link View#VISIBLE}，{@link View#INVISIBLE}），
     */
    private void setFirstBannerServerVisibility(int pVisibility) {
        RoomVisibilityUtil.setServerVisibility(firstBanner, pVisibility);
        LogUtils.wToFile("RoomBannerManager : setRoomFirstBannerServerVisibility====mFirstBanner.isShown()==" + firstBanner.isShown());
        LogUtils.wToFile("RoomBannerManager : setRoomFirstBannerServerVisibility====mFirstBanner.getVisibility()==" + firstBanner.getVisibility());
    }

    /**
     * 设置房间第二个悬浮弹窗的本地可见性
     *
     * @param pVisibility 本地可见性
     */
    private void setSecondBannerLocalVisibility(int pVisibility) {
        //TODO 在这里处理的手机屏幕横屏，后面如果要修改可能需要做修改
        pVisibility = RoomTypeUitl.isLandScapeFullScreenOfMobile() ? View.GONE : pVisibility;
        RoomVisibilityUtil.setLocalVisibility(secondBanner, pVisibility);
        LogUtils.wToFile("RoomBannerManager : setRoomSecondBannerLocalVisibility====mSecondBanner.isShown()==" + secondBanner.isShown());
    }

    /**
     * 设置底部中间banner的数据
     */
    private void setMidBottomBannerData() {
        if (fifthBanner == null) {
            return;
        }
        // Unlike the sixth slot, this method sets no visibility itself; it reports the count to
        // the listener, for example onDataFill(0) when nothing targets "room_mid_bottom".
        List<ChartletActivitiesBean> roomBottomCenterData = EventPopDataManager.getInstance().filterByPosition("room_mid_bottom", roomEventChartlets);

        fifthBanner.setWebViewData(roomBottomCenterData, roomActivityBusinessable);
        if (bottomCenterListener != null) {
            bottomCenterListener.onDataFill(roomBottomCenterData.size());
        }
        LogUtils.d("RoomBannerManager", "setFifthData---mFifthV6RoomAdsBanner==" + fifthBanner.isShown());
        LogUtils.d("RoomBannerManager", "setFifthData---roomBottomCenterData==" + roomBottomCenterData.toString());
    }

    /**
     * 设置底部中间第二个banner的数据
     */
    private void setSixthBannerData() {
        if (sixthBanner == null) {
            return;
        }
        List<ChartletActivitiesBean> roomBottomCenterData = EventPopDataManager.getInstance().filterByPosition("room_mid_bottom_2", roomEventChartlets);
        LogUtils.d("RoomBannerManager", "setSixthData===" + roomBottomCenterData.toString());
        // Visibility is set directly on the view rather than through RoomVisibilityUtil, from the
        // data alone.
        sixthBanner.setVisibility(CollectionUtils.isEmpty(roomBottomCenterData) ? View.GONE : View.VISIBLE);
        sixthBanner.setWebViewData(roomBottomCenterData, roomActivityBusinessable);
    }

    /**
     * 设置房间第一个悬浮弹窗的本地可见性
     *
     * @param pVisibility 本地可见性
     */
    private void setFirstBannerLocalVisibility(int pVisibility) {
        // TODO: 底部两个浮层没有做横竖屏处理，
        RoomVisibilityUtil.setLocalVisibility(firstBanner, pVisibility);

        LogUtils.wToFile("RoomBannerManager : setRoomFirstBannerLocalVisibility====mFirstBanner.isShown()==" + firstBanner.isShown());
    }

    /**
     * 获取悬浮弹窗显示的最大偏移量
     *
     * @return 最大偏移
     */
    private int getMaxOffsetX() {
        // The larger horizontal offset of the two right-bottom banners is reported to H5.
        return Math.max(firstBanner.getOffsetX(), secondBanner.getOffsetX());
    }

    /**
     * 右下角两个悬浮弹窗是否有一个正在显示
     *
     * @return 只要有个显示，就返回true，否则false
     */
    private boolean isAnyBannerShown() {
        return firstBanner.isShown() || secondBanner.isShown();
    }

    /**
     * 设置房间右下角的悬浮弹窗的位置（数据渲染到View上）
     */
    private void setRightBottomBannerData() {
        // After onDestroy both slots are null, so room events no longer touch them.
        if (firstBanner == null || secondBanner == null) {
            return;
        }
        List<ChartletActivitiesBean> tFirstBannerData = EventPopDataManager.getInstance().filterByPosition("room_right_bottom", roomEventChartlets);

        LogUtils.d("RoomBannerManager", "tFirstBannerData==" + tFirstBannerData.toString());
        List<ChartletActivitiesBean> tSecondBannerData = EventPopDataManager.getInstance().filterByPosition("room_right_bottom_2", roomEventChartlets);
        LogUtils.d("RoomBannerManager", "tSecondBannerData==" + tSecondBannerData.toString());
        firstBanner.setWebViewData(tFirstBannerData, roomActivityBusinessable);
        secondBanner.setWebViewData(tSecondBannerData, roomActivityBusinessable);
        // The first banner's visibility is set before the second's check, so the isShown() below
        // reflects the state just applied.
        setFirstBannerServerVisibility(CollectionUtils.isEmpty(tFirstBannerData) ? View.GONE : View.VISIBLE);
        // The second banner is hidden if it has no data, or in mobile landscape full screen when
        // the first is shown, so only one right-bottom banner appears in that mode.
        setRoomSecondBannerServerVisibility(CollectionUtils.isEmpty(tSecondBannerData)
                || (RoomTypeUitl.isLandScapeFullScreenOfMobile() && firstBanner.isShown()) ? View.GONE : View.VISIBLE);

        // The event is posted after both right-bottom visibilities are set, so it matches the
        // current state.
        V6RxBus.INSTANCE.postEvent(getH5VisibilityEvent());
        LogUtils.e("FullScreenChatPage -- RoomBannerManager", "V6RxBus.INSTANCE.postEvent(getH5VisibilityEvent())");
    }

    /**
     * Reports whether another view already occupies the right-top area; if so, the right-top
     * banner stays hidden.
     */
    public interface RightTopBannerVisibilityCallback {
        boolean isHasViewShown();
    }

    /**
     * Told how many items were filled into the mid-bottom slot, which may be zero.
     */
    public interface BottomCenterBannerListener {
        void onDataFill(int pPopShowCount);
    }
}
