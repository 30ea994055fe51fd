/*
 * Event pairing an int type with the changed radio rank entries. Both are fixed at construction,
 * and getChangedList returns the very list passed in.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.bean.RadioRankChangedBean;

import java.util.List;

/**
 * 电台榜单变化
 */
public class RadioRankChangedEvent {
    private final int type;
    private final List<RadioRankChangedBean> changedList;

    public RadioRankChangedEvent(int type, List<RadioRankChangedBean> changedList) {
        this.type = type;
        this.changedList = changedList;
    }

    public int getType() {
        return type;
    }

    public List<RadioRankChangedBean> getChangedList() {
        return changedList;
    }
}
