/*
 * Bus event carrying one public int type, set by the constructor.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

public class ScrollSocketEvent extends BaseEvent {

    public int type;

    public ScrollSocketEvent(int type) {
        this.type = type;
    }


}
