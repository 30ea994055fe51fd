/*
 * Event holding one user id string for a gift box selection, fixed at construction.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

public class MultiGiftBoxSeletedEvent extends BaseEvent {

    private String uid;

    public MultiGiftBoxSeletedEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

}
