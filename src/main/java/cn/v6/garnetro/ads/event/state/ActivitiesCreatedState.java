/*
 * Ready state of an activity's state machine. prepare checks that the event exists, is valid, is
 * inside its time window and has not hit its daily popup limit. It then either shows the popup at
 * once (state 2 plus display) or runs a one-second countdown that ends by showing it. Each tick
 * writes the remaining seconds into the event, so pause can drop the countdown and resume can
 * restart it from that point. update restarts a running countdown so new config takes effect.
 * Daily counts live in AdSp under the event name joined with the login UID.
 */
package cn.v6.garnetro.ads.event.state;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.data.AdSp;
import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.IActivitiesMachine;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.ads.event.rules.ActivitiesRuleUtil;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.ads.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 创建完成，准备状态
 * 准备执行时间是否在有效时间内
 */
public class ActivitiesCreatedState extends ActivitiesStateBase {

    /**
     * Subscription of the running delay countdown; update() uses it to tell whether a countdown is
     * in progress.
     */
    private Disposable disposable;

    public ActivitiesCreatedState(IActivitiesMachine machine) {
        super(machine);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Cleared after the base dispose so update() no longer sees an active countdown and does
        // not restart the flow.
        disposable = null;
    }

    @Override
    public void pause() {
        super.pause();
        // 暂停的时候，注销掉，后续会在resume的地方再次走流程，重新开始倒计时
        dispose();
    }

    @Override
    public void prepare() {
        LogUtils.wToFile(tag + " ：" + " event is preparing... eventBean : " + machine.getEvent());
        ActivitiesBean event = machine.getEvent();
        if (event == null) {
            // With no event there is nothing to prepare, so the machine is set to state 7 and
            // recycled.
            machine.setState(7);
            machine.recycle();
            return;
        }

        if (!event.isValid()) {
            // 如果当前活动无效直接remove
            AdSystem.getInstance().removePageEvent(event);
            event.getPageClass();
            return;
        }

        // Outside the time window the method returns quietly: no state change, no countdown and no
        // statistic.
        if (!ActivitiesRuleUtil.isTimeValid(event.getStartTime(), event.getEndTime())) {
            return;
        }

        // A reached daily limit is reported with statistic type "8" and stops the flow here.
        if (isPopupLimitReached(event)) {
            uploadStatistic(event, "8", "show_times_matched_failed");
            return;
        }

        // A nonzero next delay comes from resume (the remaining countdown) or from the next-show
        // state (the step time) and takes priority. Zero falls back to the configured delay:
        // next=0 with delay=5 waits 5 s, while next=3 waits 3 s.
        long delayTime = event.getNextDelayTime();

        if (delayTime == 0) {
            delayTime = event.getDelayTime();
        }

        LogUtils.wToFile(tag + " prepare delayTime : " + delayTime);

        // Zero or negative delays show without a countdown.
        if (delayTime <= 0) {
            showNow();
        } else {
            delayShow(delayTime);
        }
    }

    @Override
    public void resume() {
        super.resume();
        ActivitiesBean event = machine.getEvent();
        if (event != null) {
            // The countdown stores its remaining seconds on each tick, and pause disposed it, so
            // resume continues from there. For example, a 10 s delay paused with 6 s left restarts
            // as a 6 s delay.
            long leftTime = event.getCountDownLeftTime();
            if (leftTime > 0) {
                event.setNextDelayTime(leftTime);
            }
        }

        prepare();
    }

    @Override
    public void update() {
        super.update();
        // Only an active countdown is restarted; prepare then re-runs every check against the
        // updated event.
        if (disposable != null && !disposable.isDisposed()){
            // 如果已经开始倒计时，新的配置数据更新，重新走一遍流程
            dispose();
            prepare();
        }
    }

    /**
     * 马上展示
     */
    private void showNow() {
        LogUtils.d(tag, "show now");
        // The state moves to 2 before display so the machine's display call reaches the displayed
        // state.
        machine.setState(2);
        machine.display();
    }

    /**
     * 延时展示
     *
     * @param delayTime 延时时间
     */
    private void delayShow(long delayTime) {
        ActivitiesBean event = machine.getEvent();
        if (event == null) {
            return;
        }

        uploadStatistic(event, "0", "delay_to_show_popup");

        // The interval ticks 0, 1, 2, … starting immediately, and take stops it after delayTime
        // seconds. map turns each tick into remaining seconds, so a 3 s delay counts down starting
        // from 3.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(delayTime, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NotNull Long aLong) throws Exception {
                        return delayTime - aLong;
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        event.setCountDownLeftTime(aLong);
                        LogUtils.d(tag, " count down time: " + aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Resetting to zero keeps a later resume from reusing a stale remaining
                        // time.
                        event.setCountDownLeftTime(0);
                        showNow();
                    }
                })
                .subscribe();
        // Registered with the base so its dispose() cancels the countdown.
        addDisposable(disposable);
    }

    private void uploadStatistic(@NonNull ActivitiesBean event, String type, String reason) {
        GetActivitiesBean.PopupItem popupItem = new GetActivitiesBean.PopupItem();
        popupItem.setEventname(event.getEventName());

        String action;
        // "http" and any unknown source map to "getEventPop"; "320" and "322" pass through
        // unchanged.
        switch (event.getDataSource()) {
            case "http":
                action = "getEventPop";
                break;
            case "320":
                action = "320";
                break;
            case "322":
                action = "322";
                break;
            default:
                action = "getEventPop";
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        // Index pages get empty user and room types. Room pages report their user and room type. A
        // page type other than these two adds no keys at all.
        SubscribePageInfo subscribePageInfo = AdSystem.getInstance().getSubscribePageInfo(event.getPageClass());
        if (subscribePageInfo != null) {
            if (subscribePageInfo.getPageType() == ActivitiesPageType.INDEX) {
                map.put("page", "index");
                map.put("user_type", "");
                map.put("room_type", "");
            } else if (subscribePageInfo.getPageType() == ActivitiesPageType.ROOM) {
                map.put("page", "room");
                map.put("user_type", subscribePageInfo.getUserType() + "");
                map.put("room_type", subscribePageInfo.getRoomType() + "");
            }
        } else {
            map.put("page", "");
            map.put("user_type", "");
            map.put("room_type", "");
        }
        AdsStatistic.uploadStatisticLog(popupItem, action, "match", type, reason, map);
    }

    private boolean isShownToday(ActivitiesBean bean) {
        // -1 means no show time has been recorded; otherwise the result is true when the stored
        // time falls on the same day as now, according to DateUtil.
        long time = AdSp.getPopupTime(bean.getEventName() + UserInfoUtils.getLoginUID() + "timestamp");
        if (-1 == time) {
            return false;
        }
        return !DateUtil.isInAnotherDay(time, new Date().getTime());
    }

    private boolean isPopupLimitReached(ActivitiesBean bean) {
        // The count is reset when the last show was not today, so the limit is per calendar day.
        // With dailyTimes 3 and a count of 3, the limit is reached; with dailyTimes 0, it is
        // always reached.
        if (!isShownToday(bean)) {
            // 清空今天的次数
            AdSp.putPopupCount(bean.getEventName() + UserInfoUtils.getLoginUID(), 0);
        }
        int dailyTimes = bean.getDailyTimes();
        int hasShownTimes = AdSp.getPopupCount(bean.getEventName() + UserInfoUtils.getLoginUID());
        LogUtils.wToFile(tag + " : " + bean.getEventName() + " hasShowTimes : " + hasShownTimes + "; dailyTimes : " + dailyTimes);
        return hasShownTimes >= dailyTimes;
    }
}
