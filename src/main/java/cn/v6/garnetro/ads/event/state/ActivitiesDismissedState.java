/*
 * State entered after the popup closes. stop sets state 5, then destroys the machine when there is
 * no event or the daily popup limit is reached, and otherwise asks for the next show. The limit
 * check resets the per-user count on a new day and compares it with the event's daily times, using
 * the same AdSp keys as the created state.
 */
package cn.v6.garnetro.ads.event.state;

import cn.v6.garnetro.ads.data.AdSp;
import cn.v6.garnetro.ads.event.IActivitiesMachine;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Date;

/**
 * 关掉弹屏：检查次数限制
 */
public class ActivitiesDismissedState extends ActivitiesStateBase {

    public ActivitiesDismissedState(IActivitiesMachine machine) {
        super(machine);
    }

    @Override
    public void display() {
        super.display();
    }

    @Override
    public void stop() {
        super.stop();
        // State 5 is set before the branch, so destroy or nextShow always starts from it.
        machine.setState(5);

        ActivitiesBean event = machine.getEvent();
        if (event == null) {
            machine.destroy();
            return;
        }

        if (isPopupLimitReached(event)) {
            machine.destroy();
        } else {
            machine.nextShow();
        }
    }

    private boolean isShownToday(ActivitiesBean bean) {
        long time = AdSp.getPopupTime(bean.getEventName() + UserInfoUtils.getLoginUID() + "timestamp");
        // -1 means no show time was ever stored for this event and user.
        if (-1 == time) {
            return false;
        }
        return !DateUtil.isInAnotherDay(time, new Date().getTime());
    }

    private boolean isPopupLimitReached(ActivitiesBean bean) {
        boolean isShownToday = isShownToday(bean);
        // A stored time from another day resets the count, so e.g. dailyTimes 2 allows two shows
        // again the next day.
        if (!isShownToday) {
            // 清空今天的次数
            AdSp.putPopupCount(bean.getEventName() + UserInfoUtils.getLoginUID(), 0);
        }
        int dailyTimes = bean.getDailyTimes();
        int hasShownTimes = AdSp.getPopupCount(bean.getEventName() + UserInfoUtils.getLoginUID());
        LogUtils.wToFile(tag + " : " + bean.getEventName() + " hasShowTimes : " + hasShownTimes + "; dailyTimes : " + dailyTimes);

        return hasShownTimes >= dailyTimes;
    }
}
