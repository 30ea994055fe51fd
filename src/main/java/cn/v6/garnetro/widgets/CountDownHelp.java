/*
 * Counts down from a fixed number of seconds to zero and reports each remaining value on the
 * Android main thread through an optional callback. countDown starts the ticking and release stops
 * it and clears the callback. The callback can be set before or during a run.
 */
package cn.v6.garnetro.widgets;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountDownHelp {

    private long totalSeconds;
    private Disposable disposable;
    private CountDownCallback callback;

    public void setCountDownCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public CountDownHelp(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    @SuppressLint("CheckResult")
    public void countDown() {
        // interval emits 0, 1, 2, … once a second, with the first value right away.
        // take(totalSeconds + 1) plus the map yields totalSeconds down to 0, so 3 gives 3, 2, 1,
        // 0. Each call replaces the stored handle, so release can stop only the newest stream.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return totalSeconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // The callback may be unset or cleared by release, and ticks are then dropped.
                if (callback != null) {
                    callback.countDown(aLong);
                }
            }
        });
    }

    /**
     * 取消订阅
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        callback = null;
    }


    public interface CountDownCallback {
        void countDown(long restTime);
    }



}
