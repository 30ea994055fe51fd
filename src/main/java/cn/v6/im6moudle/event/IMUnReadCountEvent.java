/*
 * A BaseEvent subclass carrying one unread count, fixed at construction. The zero initializer is
 * always overwritten by the constructor.
 */
package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

public class IMUnReadCountEvent extends BaseEvent {

    private int unReadCount = 0;

    public IMUnReadCountEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
