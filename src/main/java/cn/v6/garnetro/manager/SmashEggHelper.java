/*
 * Runs a 20-second egg-smashing countdown shown as a small icon, in a SmashEggDialog when that is
 * open or through the status callback otherwise. show starts the countdown. Egg, small-icon and
 * dismiss clicks arrive through the SmashEggInterface methods, and hide or a 5-second hide timer
 * ends the display. Every path that stops timers goes through cancelTimers, which also resets the
 * countdown to -1, the value used while no countdown runs.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;

import cn.v6.garnetro.dialog.baseroom.SmashEggDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.SmashEggStatusInterface;
import cn.v6.garnetro.listener.SmashEggInterface;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * <p>Title:SmashEggHelper</p>
 * <p>Description: 砸蛋管理</p>
 */

public class SmashEggHelper implements SmashEggInterface {
    private Activity activity;
    private SmashEggDialog dialog;
    private SmashEggStatusInterface statusCallback;
    private RoomActivityBusinessable businessable;
    private Disposable timerDisposable;
    private Disposable flowDisposable;//倒计时流
    private long countdownSeconds = -1;//倒计时(默认值-1)

    public SmashEggHelper(Activity activity, RoomActivityBusinessable businessable, SmashEggStatusInterface statusCallback) {
        this.activity = activity;
        this.businessable = businessable;
        this.statusCallback = statusCallback;
    }

    /**
     * 隐藏并销毁实例
     */
    @Override
    public void destroy() {
        hide();
        dialog = null;
    }

    /**
     * 隐藏、取消全部定时器
     */
    @Override
    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.hideSmallIcon();
        }
        // The status callback's icon is hidden whether or not a dialog exists.
        statusCallback.hideSmallIcon();

        cancelTimers();
    }

    /**
     * 抽奖上图悬浮关闭，直接隐藏
     */
    @Override
    public void onDismissClick() {
        cancelTimers();

        statusCallback.hideSmallIcon();
    }

    /**
     * 开启5秒后隐藏
     */
    @Override
    public void onEggClick() {
        //倒计时少于5秒时才开启隐藏计时
        if (countdownSeconds < 5) {
            // -1, the idle value after cancelTimers, also counts as below 5, so a click with no
            // countdown running starts the hide timer too.
            startHideTimer();
        }
    }

    @Override
    public void onSmallIconClick() {
        showSmallIcon();

        statusCallback.hideSmallIcon();
    }

    /**
     * 调用此才开始倒计时
     */
    @Override
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.hideSmallIcon();
        }
        statusCallback.init();

        startCountdown();
    }

    private void showSmallIcon() {
        if (dialog == null) {
            // Created on the first small-icon click and reused; init runs before each display.
            dialog = new SmashEggDialog(activity, businessable, this);
        }
        dialog.init();
        dialog.showSmallIcon(countdownSeconds);
    }

    /**
     * 5秒后开始隐藏
     */
    private void startHideTimer() {
        // Delivery is moved to the main thread before hide touches views; the disposable is kept
        // so cancelTimers can stop it.
        timerDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                hide();
            }
        });
    }

    /**
     * 开始砸蛋倒计时
     */
    private void startCountdown() {
        // Restarting cancels any running countdown and hide timer first.
        cancelTimers();

        // Emits 0 through 21, one per second, starting immediately.
        flowDisposable = Flowable.intervalRange(0, 22, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Values 0 to 20 give 20 down to 0, and the clamp turns 21's -1 into 0, so
                        // 0 is shown twice.
                        countdownSeconds = 20 - aLong;
                        if (countdownSeconds <= 0) {
                            countdownSeconds = 0;

                        }

                        if (dialog != null && dialog.isShowing()) {
                            dialog.showSmallIcon(countdownSeconds);
                        } else {
                            statusCallback.showSmallIcon(countdownSeconds);
                        }
                        // At the last emission, 21 s after start, the icon hides unless a hide
                        // timer is already pending.
                        if (aLong == 21) {//最后一次仍未开启5秒隐藏计时，就直接隐藏掉
                            if (timerDisposable == null) {
                                hide();
                            }
                        }
                    }
                }).subscribe();
    }

    private void cancelTimers() {
        if (flowDisposable != null) {
            flowDisposable.dispose();
            flowDisposable = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        countdownSeconds = -1;
    }
}
