/*
 * Defines the common shape of an activity element that the ads event code schedules: its element
 * type, a start and end time, delay, show and step times, a daily count, a countdown, the page
 * class it belongs to and the source it came from. Subclasses supply every value and also the
 * ordering required by Comparable, because this abstract class leaves compareTo to them.
 */
package cn.v6.garnetro.ads.event.bean;

import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;

import java.io.Serializable;

/**
 * @Description 活动消息基类
 */
public abstract class ActivitiesBean implements Serializable, Cloneable, Comparable<ActivitiesBean> {

    public static final String DATA_SOURCE_HTTP = "http";
    public static final String DATA_SOURCE_SOCKET_320 = "320";
    public static final String DATA_SOURCE_SOCKET_322 = "322";

    public static final String POSITION_ALIGN = "align";
    public static final String POSITION_BOTTOM = "bottom";
    public static final String POSITION_ROOM = "room";
    public static final String POSITION_NEWTAG = "newtag";

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy; implementing Cloneable means it does not throw
        // CloneNotSupportedException for this class or its subclasses.
        return super.clone();
    }

    public abstract ActivitiesElementType getType();

    public abstract boolean isValid();

    public abstract void invalid();

    public abstract String getEventName();

    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract long getDelayTime();

    public abstract void setNextDelayTime(long time);

    public abstract long getNextDelayTime();

    public abstract long getShowTime();

    public abstract long getStepTime();

    public abstract int getDailyTimes();

    public abstract void setCountDownLeftTime(long time);

    public abstract long getCountDownLeftTime();

    public abstract Class<?> getPageClass();

    public abstract String getDataSource();
}
