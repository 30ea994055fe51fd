/*
 * Measures how long a page is watched and reports it to StatisticManager every 60 seconds while
 * running, and once more on stop with the partial remainder. startTimer stores the room, program
 * and source and starts a 60-second interval on the main thread. Each tick adds 60 to
 * durationSeconds and records lastTickTime. stopTimer cancels the interval and reports the whole
 * seconds since the last tick; destrotyTimer also resets the total. Each report carries the
 * current lookType, which updateLookType can change at any time.
 */
package cn.v6.smallvideo;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxDurationStatistic {

    /**
     * The simple name is taken from the library class of the same name, so TAG reads
     * "RxDurationStatistic".
     */
    public static final String TAG = cn.v6.garnetro.v6library.statistic.RxDurationStatistic.class.getSimpleName();
    public static final String LOOK_TYPE_LIVE = "1"; // 直播观看
    public static final String LOOK_TYPE_VIDEO = "2"; // 短视频观看
    public static final String LOOK_TYPE_NONE = "0"; // 无
    private String lookType = LOOK_TYPE_NONE;  // 观看类型

    // 上次计时的时间
    private long lastTickTime;
    /**
     * Kept so that stopTimer can cancel the interval.
     */
    private Disposable timerSubscription;
    private String roomId;
    private String programId;
    private String sourceTag;
    /**
     * Accumulates across stop and start cycles until destrotyTimer clears it.
     */
    private long durationSeconds;

    private final String pageName;
    private final String channel;
    /**
     * Blocks a second start while running and tells stopTimer whether a final report is due.
     */
    private boolean timerStarted;

    /**
     * 统计时长构造函数
     *
     * @param pageName 页面名称
     * @param channel  渠道
     * @param beginTag 初始观看类型
     */
    public RxDurationStatistic(String pageName, String channel, String beginTag) {
        this.pageName = pageName;
        this.channel = channel;
        lookType = beginTag;
    }

    public void destrotyTimer() {
        // 停止计时器
        stopTimer();
        timerStarted = false;
        // Resets the total so the next startTimer counts from zero.
        durationSeconds = 0;
    }

    public void startTimer(String rid, String programId, String model) {

        // A second start while running is ignored, so the room, program and source from the first
        // call stay in force.
        if (timerStarted) {
            LogUtils.e(TAG, "---startTimer()---isStartTimer---");
            return;
        }
        LogUtils.e(TAG, "---startTimer()---");
        timerStarted = true;
        // 赋值
        this.roomId = rid;
        this.programId = programId;
        this.sourceTag = model;
        //开始计时，60秒循环发送一次时长统计
        // 此块代码注意线程切换.这里在主线程运行.
        Observable.interval(60, 60, TimeUnit.SECONDS)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        // Moves the baseline forward so that a later stop reports only the seconds
                        // after this tick.
                        lastTickTime = System.currentTimeMillis();
                        // After ticks at 60 s and 120 s, durationSeconds is 120, and each of those
                        // reports sends 60 as the step.
                        durationSeconds += 60;
                        // 发送时长统计打点
                        StatisticManager.getInstance().sendEventTrackOfLoopEvent(
                                pageName,
                                sourceTag,
                                channel,
                                roomId,
                                programId,
                                60,
                                durationSeconds,
                                lookType);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Sets the baseline for a stop that comes before the first tick.
                        lastTickTime = System.currentTimeMillis();

                        timerSubscription = d;
                    }

                    // Interval errors are ignored.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void stopTimer() {
        // The interval is cancelled even when the flag says the timer was not started.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        LogUtils.e(TAG, "--- stopTimer() ---");

        if (!timerStarted) {
            LogUtils.e(TAG, "--- stopTimer() --- !isStartTimer ----");
            return;
        }
        timerStarted = false;
        // 获取停止时的系统时间
        long stopTime = System.currentTimeMillis();
        // 计算这次停留的时长->换成秒
        long timeOffset = ((stopTime - lastTickTime) / 1000);
        // Integer division truncates; for example, lastTickTime at 120000 ms and a stop at 145400
        // ms give 25, and the total goes from 120 to 145. When exactly 60 whole seconds have
        // passed, nothing is reported and the total is left unchanged.
        if (timeOffset == 60) {
            return;
        }
        durationSeconds += timeOffset;

        // 发送最后一个时长统计打点
        StatisticManager.getInstance().sendEventTrackOfLoopEvent(
                pageName,
                sourceTag,
                channel,
                roomId,
                programId,
                timeOffset,
                durationSeconds,
                lookType);
    }

    // 记录观看状态
    public void updateLookType(String watchType) {
        // The new value goes only into reports sent after this call.
        lookType = watchType;
    }
}
