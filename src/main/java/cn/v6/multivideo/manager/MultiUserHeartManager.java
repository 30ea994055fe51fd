/*
 * Sends a periodic "set" heartbeat for the given uid while a timer runs, and a "del" when it
 * stops. The owner calls startTimer; the ON_PAUSE lifecycle event calls stopTimer. Nothing is sent
 * when the user is not logged in.
 */
package cn.v6.multivideo.manager;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.request.MultiHeartBeatRequest;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MultiUserHeartManager implements LifecycleObserver {
    private Disposable heartbeatTimer;
    private MultiHeartBeatRequest heartRequest;
    private String uid;

    public MultiUserHeartManager(String uid) {
        this.uid = uid;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        LogUtils.d("MultiUserHeartManager", "ON_CREATE");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        LogUtils.d("MultiUserHeartManager", "ON_DESTROY");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtils.d("MultiUserHeartManager", "ON_PAUSE");
        stopTimer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.d("MultiUserHeartManager", "ON_RESUME");
    }

    /**
     * The request object is created lazily and reused across ticks; an empty uid is sent as "0".
     */
    public void request(String flag) {
        if (!UserInfoUtils.isLogin()) return;
        if (heartRequest == null) {
            heartRequest = new MultiHeartBeatRequest();
        }
        heartRequest.updateMutilInfo(flag, TextUtils.isEmpty(uid) ? "0" : uid);

    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void startTimer() {
        if (!UserInfoUtils.isLogin()) return;
        // A running timer is left as is, so repeated calls never stack heartbeats.
        if (heartbeatTimer != null) {
            return;
        }
        // The first tick fires at once and then every 10 seconds; ticks are produced on the io
        // scheduler but the request is made on the main thread.
        heartbeatTimer = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        request("set");
                    }
                });
    }

    public void stopTimer() {
        // The "del" is sent before the request object is dropped; request recreates one if needed.
        request("del");
        if (heartRequest != null) {
            heartRequest = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.dispose();
            heartbeatTimer = null;
        }
    }
}
