/*
 * Event carrying one Gift, whose package-private field lets other classes in this package read or
 * reassign it directly.
 */
package cn.v6.multivideo.event;

import cn.v6.garnetro.v6library.bean.Gift;

import com.common.bus.BaseEvent;

public class MultiStickGiftEvent extends BaseEvent {

    Gift gift;

    public MultiStickGiftEvent(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }

}
