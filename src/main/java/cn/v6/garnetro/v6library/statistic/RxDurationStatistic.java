/*
 * Reports how long a page is viewed, in 60-second slices plus a final partial slice. startTimer
 * stores the page ids and subscribes to an interval bound to the lifecycle owner. Each tick adds
 * 60 to the running total and sends a loop event. stopTimer disposes the subscription and sends
 * the seconds since the last tick. isStartTimer keeps start and stop from running twice in a row.
 */
package cn.v6.garnetro.v6library.statistic;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxDurationStatistic {

    private static final String TAG = "RxDurationStatistic";

    private String mPageid;
    private String mLookType = LOOK_TYPE_NONE;//观看类型 0：默认  1：直播  2：录播
    private String mFromPageId;//进入页面id
    private final String mPage;//页面标识
    private final String mRoomModule;//房间模块
    private String mFromModule;//从哪个入口


    /**
     * Time of subscription or of the last tick; stopTimer measures the leftover slice from here.
     */
    private long mStartTime = 0;
    /**
     * Running total in seconds; only destrotyTimer resets it, so it keeps growing across stop and
     * start.
     */
    private long mLooktm = 0; // 观看时长
    private static final int TM = 60; // 每 60秒 触发一次
    private Disposable mDisposable;
    private boolean isStartTimer;
    private LifecycleOwner mLifecycleOwner;


    public static final String LOOK_TYPE_NONE = "0";
    public static final String LOOK_TYPE_LIVE = "1";
    public static final String LOOK_TYPE_VIDEO = "2";

    public RxDurationStatistic(LifecycleOwner lifecycleOwner, String page, String roomModule, String lookType) {
        super();
        this.mPage = page;
        this.mRoomModule = roomModule;
        this.mLookType = lookType;
        this.mLifecycleOwner = lifecycleOwner;
    }

    /**
     * 销毁定时器
     */
    public void destrotyTimer() {
        // Stopping first reports the leftover slice before the total is cleared.
        stopTimer();
        isStartTimer = false;
        mLooktm = 0;
        mLifecycleOwner = null;
    }


    /**
     * 开始定时打点，必须调用startTimer()方法才会执行打点逻辑
     *
     * @param pageid     房间用户进入id
     * @param fromPageId 房间用户进入id的父id
     * @param fromModule 从哪个入口
     */
    public void startTimer(String pageid, String fromPageId, String fromModule) {

        // A second call while running returns without replacing the stored ids.
        if (isStartTimer) {
            LogUtils.e(TAG, "---startTimer()---isStartTimer---");
            return;
        }

        LogUtils.e(TAG, "---startTimer()---");

        isStartTimer = true;
        mPageid = pageid;
        mFromPageId = fromPageId;
        mFromModule = fromModule;


        // The first tick comes after 60 seconds, then one every 60 seconds.
        Observable.interval(TM, TM, TimeUnit.SECONDS)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(mLifecycleOwner))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mStartTime = System.currentTimeMillis();
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Resetting here makes stopTimer count only the time after this tick.
                        mStartTime = System.currentTimeMillis();
                        mLooktm += TM;
                        StatisticManager.getInstance().sendEventTrackOfLoopEvent(mPage, mFromModule, mRoomModule, mPageid, mFromPageId, TM, mLooktm, mLookType);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * 停止定时打点
     */
    public void stopTimer() {
        // Disposes before the flag check, so the interval ends even when the flag is already
        // false.
        if(mDisposable!=null){
            mDisposable.dispose();
        }

        LogUtils.e(TAG, "--- stopTimer() ---");

        if (!isStartTimer) {
            LogUtils.e(TAG, "--- stopTimer() --- !isStartTimer ----");
            return;
        }

        isStartTimer = false;

        long endTime = System.currentTimeMillis();
        // Integer division truncates: stopping 35.7 s after a tick gives 35, making the total 95
        // after one tick.
        long duringTime = (endTime - mStartTime) / 1000;

        // An elapsed time of exactly 60 s is treated as already reported, so nothing is sent.
        if (duringTime == TM) { // 时间已经到了
            return;
        }

        mLooktm += duringTime;
        StatisticManager.getInstance().sendEventTrackOfLoopEvent(mPage, mFromModule, mRoomModule, mPageid, mFromPageId, duringTime, mLooktm, mLookType);
    }

    /**
     * Applies from the next event sent.
     */
    public void updateLookType(String lookType) {
        mLookType = lookType;
    }
}
