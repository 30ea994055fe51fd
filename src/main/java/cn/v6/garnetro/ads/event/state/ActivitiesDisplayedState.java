/*
 * Displayed state of an activity popup. When the event has a positive show time, delayDismiss
 * starts a one-second countdown that closes the dialog when it ends. The remaining seconds are
 * kept in a field, so pause can stop the countdown and resume can restart it from where it
 * stopped. cancel either closes the dialog through the base cancel or only marks the event invalid
 * and leaves the dialog open.
 */
package cn.v6.garnetro.ads.event.state;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.ActivitiesDisplayUtil;
import cn.v6.garnetro.ads.event.IActivitiesMachine;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 显示状态：展示时长结束后关闭弹屏
 */
public class ActivitiesDisplayedState extends ActivitiesStateBase {

    /**
     * Remaining seconds of the auto-dismiss countdown. Zero means none is pending, either because
     * it never started or because it completed.
     */
    private long dismissCountDown;

    public ActivitiesDisplayedState(IActivitiesMachine machine) {
        super(machine);
    }

    @Override
    public boolean cancel(boolean cancelDialog) {
        // When cancelDialog is true, the dialog is closed and base cancel(true) runs. Otherwise
        // the event is only marked invalid and false is returned, and the created state's prepare
        // later removes invalid events.
        if (cancelDialog) {
            ActivitiesDisplayUtil.cancelDialog(machine.getEvent());
            return super.cancel(true);
        } else {
            ActivitiesBean event = machine.getEvent();
            if (event != null) {
                event.invalid();
            }
            return false;
        }
    }

    @Override
    public void delayDismiss() {
        super.delayDismiss();
        ActivitiesBean event = machine.getEvent();
        if (event == null) {
            return;
        }

        long showTime = event.getShowTime();
        // A show time of zero or less means the popup stays until closed some other way.
        if (showTime > 0) {
            startDismissCountdown(event, showTime);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // The field is kept after disposing so resume can continue from it.
        if (dismissCountDown > 0) {
            dispose();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (dismissCountDown > 0) {
            // Restarts with the remaining seconds: a 10 s show time paused with 4 s left resumes
            // as a 4 s countdown.
            if (machine.getEvent() != null) {
                startDismissCountdown(machine.getEvent(), dismissCountDown);
            }
        }
    }

    private void startDismissCountdown(@NonNull ActivitiesBean bean, long delay) {
        // Same tick pattern as the delay countdown: tick n maps to delay - n, and the work
        // switches to the main thread before the dialog is closed.
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS).take(delay, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return delay - aLong;
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dismissCountDown = aLong;
                        LogUtils.d(tag, " delay to dismiss count down time: " + aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Zeroed before closing so a later resume does not start another
                        // countdown.
                        dismissCountDown = 0;
                        ActivitiesDisplayUtil.cancelDialog(bean);
                    }
                })
                .subscribe());
    }


}
