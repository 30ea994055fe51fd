/*
 * Event holding one user id string for a week-rank click, fixed at construction.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

public class ClickWeekRankEvent extends BaseEvent {

    private String uid;

    public ClickWeekRankEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

}
