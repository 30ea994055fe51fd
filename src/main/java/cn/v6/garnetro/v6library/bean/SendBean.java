/*
 * Public fields carry one gift-send request. The constructor fills all four, and the fields stay
 * writable afterwards.
 */
package cn.v6.garnetro.v6library.bean;

import com.common.bus.BaseEvent;

import java.io.Serializable;

/**
 * 送出礼物时经 V6RxBus 发出：礼物 id、数量、是否匿名、是否带商城附加
 */
public class SendBean extends BaseEvent implements Serializable {

    public String id;
    /**
     * The constructor accepts any int, including 0 or negative counts; no check is made here.
     */
    public int num;
    public boolean anonym;
    public boolean extra;

    public SendBean(String id, int num, boolean anonym, boolean extra) {
        this.id = id;
        this.num = num;
        this.anonym = anonym;
        this.extra = extra;
    }
}
