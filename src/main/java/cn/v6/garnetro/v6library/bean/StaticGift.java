/*
 * Holds one Gift reference, null until setGift is called; the setter stores the object itself, not
 * a copy.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseEvent;

/**
 * 没有特效的礼物，由 GiftHelper.filter2Static 包装后经 V6RxBus 发给静态礼物的显示
 */
public class StaticGift extends BaseEvent {

    private Gift gift;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
