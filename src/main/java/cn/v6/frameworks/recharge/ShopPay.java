/*
 * Contract for one payment channel: set up with an activity and callback, pay an order, then
 * destroy.
 */
package cn.v6.frameworks.recharge;

import android.app.Activity;

public interface ShopPay<T> {

    //初始化
    void init(Activity activity, PayResultCallBack callBack);

    //执行支付
    void processPay(T orderBean);

    //销毁
    void onDestory();
}
