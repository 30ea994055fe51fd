/*
 * Event wrapping one couple order state bean, fixed in the constructor and read back through its
 * getter.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.bean.im.CoupleOrderStateBean;

/**
 * 连线订单状态变化
 */
public class CoupleEvent {
    private final CoupleOrderStateBean orderStateBean;

    public CoupleEvent(CoupleOrderStateBean orderStateBean) {
        this.orderStateBean = orderStateBean;
    }

    public CoupleOrderStateBean getOrderStateBean() {
        return orderStateBean;
    }
}
