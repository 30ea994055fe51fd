package cn.v6.garnetro.v6recharge.bean;

import java.io.Serializable;

/**
 * 生成的充值订单：orderid 为订单号，msg 为交给支付 SDK 的支付参数
 * （微信为 JSON 参数，支付宝为订单串，银联为流水号）
 */
public class OrderBean implements Serializable {

    private String orderid;
    private String msg;

    public String getOrderid() {
        return orderid;
    }

    public String getMsg() {
        return msg;
    }
}
