package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.CoupleListBean;

public interface OrderListener {
    void onReceiveOrderList(CoupleListBean pCoupleListBean);

    /**
     * Called when fetching the order list fails; it carries no error detail.
     */
    void onOrderListError();

    /**
     * 接收，拒绝，取消订单操作回调
     * @param pIsReceive 操作入库是否成功
     * @param pIsCancel 是否是取消订单不是拒绝订单
     * @param pMsg 如果pIsReceive true-成功则是接收成功，pIsReceive false-失败时为错误信息
     */
    void onOperateOrder(boolean pIsReceive, boolean pIsCancel, String pMsg);

}
