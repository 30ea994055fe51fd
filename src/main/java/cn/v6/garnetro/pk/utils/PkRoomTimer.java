/*
 * Counts down whole seconds on the Android main thread and reports each remaining value, and then
 * the end, to a single listener. The constructor builds a cold Flowable for the given length.
 * startTimer subscribes to it, stopTimer disposes that subscription, and running tracks whether a
 * count is in progress. A timer built with length zero has no Flowable, so starting it does
 * nothing.
 */
package cn.v6.garnetro.pk.utils;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PkRoomTimer {

    public static final String TAG = "PkRoomTimer";
    /**
     * Set by startTimer and on every tick; cleared by stopTimer and on completion.
     */
    private boolean running = false;
    private Flowable<Long> timerFlowable;
    private Disposable disposable;
    private OnCountDownTimerListener listener;

    public interface OnCountDownTimerListener {
        void onNext(long time);

        void onFinish();
    }

    public PkRoomTimer(long totalTime) {
        initTimer(totalTime);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Clearing the listener first means no tick or finish reaches it while the subscription is
        // being disposed.
        listener = null;
        stopTimer();
    }

    /**
     * 设置计时器监听
     *
     * @param listener 监听
     */
    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        LogUtils.d(TAG, "=============PkRoomTimer---setOnCountDownTimerListener==============");
        this.listener = listener;
    }

    /**
     * 开始倒计时
     */
    public void startTimer() {
        if (timerFlowable != null) {
            LogUtils.d(TAG, "=============PkRoomTimer---startTimer==============");
            // Every subscription restarts the count from the full length. No subscriber callbacks
            // are passed here because the work happens in doOnNext and doOnComplete.
            disposable = timerFlowable.subscribe();
            running = true;
        }
    }

    /**
     * 结束倒计时
     */
    public void stopTimer() {
        // Disposing stops the ticks without calling onFinish.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            running = false;
        }
    }

    /**
     * 初始化倒计时
     *
     * @param duration 倒计时时长
     */
    private void initTimer(long duration) {
        if (0 == duration) {
            return;
        }
        // intervalRange emits 0 through duration-1, the first at once and the rest one second
        // apart. onBackpressureLatest keeps only the newest tick if the main thread falls behind.
        timerFlowable = Flowable.intervalRange(0L, duration, 0L, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (listener != null) {
                            LogUtils.d(TAG, "===PkRoomTimer===totalTime=>totalTime ,aLong=>" + aLong);
                            // Turns the tick index into seconds left: for duration 3, ticks 0, 1
                            // and 2 report 2, 1 and 0, and then onFinish runs.
                            listener.onNext(duration - aLong - 1);
                        }
                        running = true;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (listener != null) {
                            LogUtils.d(TAG, "===PkRoomTimer---init---onFinish====");
                            listener.onFinish();
                        }
                        running = false;
                    }
                });
    }
}
