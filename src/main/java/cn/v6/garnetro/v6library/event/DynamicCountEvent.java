/*
 * Event carrying an unread count for the dynamics tab and which kind of dynamic it applies to. The
 * kind is one of the two type constants.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 说明：动态Tab上的未读
 */
public class DynamicCountEvent extends BaseEvent {

    public static final String LIFE_TYPE = "1";//动态
    public static final String NORMAL_TYPE = "2";//动态关注

    /**
     * Defaults to 0 until setDynamicCount is called.
     */
    private int dynamicCount;
    /**
     * Expected to be LIFE_TYPE or NORMAL_TYPE, but nothing here enforces it. It is null until set.
     */
    private String dynamicType;

    public int getDynamicCount() {
        return dynamicCount;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    @Override
    public String toString() {
        return "DynamicCountEvent{" +
                "dynamicCount=" + dynamicCount +
                ", dynamicType='" + dynamicType + '\'' +
                '}';
    }
}
