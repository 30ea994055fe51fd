/*
 * Wraps a one-second RxJava countdown in a lifecycle scope. A constructor builds the Flowable, and
 * startTimer subscribes through an AutoDispose converter so the subscription ends with the bound
 * scope. stopTimer or onDestory disposes it early. Each tick reports the remaining seconds to the
 * listener on the main thread, and completion calls onFinish.
 */
package cn.v6.garnetro.widgets;

import androidx.lifecycle.LifecycleOwner;

import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SixRoomTimer {

    private ScopeProvider scopeProvider;
    private LifecycleOwner lifecycleOwner;
    private OnCountDownTimerListener listener;
    private Disposable disposable;
    /*
     *倒计时Flowable
     */
    private Flowable<Long> countdownFlowable;
    /**
     * Set by startTimer and by each tick. Cleared by stopTimer and when the countdown completes.
     */
    private boolean running = false;

    public boolean isRunning() {
        return running;
    }

    /**
     * @param lifecycleOwner like activity or fragment
     * @param countdown      倒计时多少秒
     */
    public SixRoomTimer(LifecycleOwner lifecycleOwner, long countdown) {
        this.lifecycleOwner = lifecycleOwner;
        setupCountdown(countdown);
    }

    /**
     * The listener is cleared first so no further callbacks arrive. With the owner also cleared, a
     * later startTimer throws IllegalArgumentException unless a scope provider was given.
     */
    public void onDestory() {
        listener = null;
        lifecycleOwner = null;
        stopTimer();
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startTimer() {
        // A non-positive countdown leaves the Flowable null, so starting does nothing and running
        // stays false.
        if (countdownFlowable != null) {
            disposable = countdownFlowable.as(this.<Long>lifecycleConverter())
                    .subscribe();
            running = true;
        }
    }

    public void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            running = false;
        }
    }

    private void setupCountdown(final long countdown) {

        if (0 >= countdown) return;


        // Emits 0 to countdown-1, the first value at once and then one per second. Remaining time
        // is countdown minus the value: countdown 3 reports 3, 2, 1, and onFinish follows the last
        // tick about two seconds after start.
        countdownFlowable = Flowable.intervalRange(0, countdown, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) throws Exception {
                        if (listener != null)
                            listener.onNext(countdown - num);
                        running = true;
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (listener != null)
                            listener.onFinish();
                        running = false;
                    }
                });
    }

    /**
     * @param scopeProvider scope the timer is bound to
     * @param countdown     倒计时多少秒
     */
    public SixRoomTimer(ScopeProvider scopeProvider, long countdown) {
        this.scopeProvider = scopeProvider;
        setupCountdown(countdown);
    }


    /**
     * bind lifecycle, preferring the scopeProvider
     */
    private <T> AutoDisposeConverter<T> lifecycleConverter() {
        // At least one scope is required. Each constructor sets only one of the two, and
        // scopeProvider wins when it is present.
        if (scopeProvider == null && lifecycleOwner == null)
            throw new IllegalArgumentException("mScopeProvider 或 mLifecycleOwner" + "至少有一个不为null..");
        if (scopeProvider != null)
            return RxLifecycleUtilsKt.bindLifecycle(scopeProvider);

        return RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner);
    }


    public interface OnCountDownTimerListener {
        void onNext(long remain);

        void onFinish();
    }
}
