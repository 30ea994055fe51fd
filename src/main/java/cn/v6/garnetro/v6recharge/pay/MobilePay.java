/*
 * Phone-bill payment has no client SDK step. pay() goes straight to the inherited order-status
 * query and reports only through onPayResult or onPayError.
 */
package cn.v6.garnetro.v6recharge.pay;

import android.content.Context;

import cn.v6.garnetro.v6recharge.bean.OrderBean;

/**
 * 话费支付
 */
public class MobilePay extends BasePay {

    public static final String TAG = MobilePay.class.getSimpleName();

    public MobilePay(Context context, OrderBean orderBean, PayResultCallback callback) {
        super(context, orderBean, callback);
    }

    @Override
    public void pay() {
        queryOrderStatus();
    }
}
