/*
 * Pairs a Gift with an untyped payload object; both start null and are read and set through plain,
 * unsynchronized accessors.
 */
package cn.v6.giftanim.bean;

import cn.v6.garnetro.v6library.bean.Gift;

public class ShowNowBean {

    private Gift gift;
    private Object object;

    public Gift getGift() {
        return gift;
    }

    public Object getObject() {
        return object;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
