/*
 * Bus event with no fields, used only as a type to publish.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * desc: 心动最美女神Tip
 */

public class LoveTipEvent extends BaseEvent {

    public LoveTipEvent() {
    }
}
