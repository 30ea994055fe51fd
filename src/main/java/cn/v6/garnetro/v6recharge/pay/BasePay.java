/*
 * Holds the context, order and listener that every payment channel shares, and adds the shared
 * follow-up step of asking the server whether the order went through. queryOrderStatus lazily
 * builds one OrderStatusEngine. Its callback either updates the cached login user and calls
 * onPayResult, schedules another query two seconds later while retries remain, or calls
 * onPayError. onDestroy cancels waiting retry timers and clears the context.
 */
package cn.v6.garnetro.v6recharge.pay;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.engine.OrderStatusEngine;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6recharge.bean.OrderBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 支付基类
 */
public abstract class BasePay {
    Context context;
    OrderBean orderBean;
    PayResultCallback callback;
    private OrderStatusEngine orderStatusEngine;
    /**
     * Counts retry timers that have fired for this instance. It resets to 0 once the limit is
     * reached.
     */
    private int retryCount = 0;//查询失败重试几次
    /**
     * Holds the retry timer subscriptions so onDestroy can cancel them. It becomes null after
     * onDestroy, which is why each use checks for null.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public static final String TAG = BasePay.class.getSimpleName();

    BasePay(Context context, OrderBean orderBean, PayResultCallback callback) {
        this.context = context;
        this.orderBean = orderBean;
        this.callback = callback;
    }

    /**
     * 开始支付
     */
    public abstract void pay();

    public void onDestroy() {
        if (disposables != null) {
            // Clearing disposes any waiting two-second timer, so no further query starts after
            // destruction.
            disposables.clear();
            disposables = null;
        }
        LogUtils.d(TAG, "onDestroy-----");
        context = null;
    }

    /**
     * 请求查询充值订单状态
     */
    void queryOrderStatus() {
        if (orderStatusEngine == null) {
            // The engine and its callback are built once per instance and reused for every retry.
            // That is why the retry counter carries over between queries.
            orderStatusEngine = new OrderStatusEngine(new OrderStatusEngine.CallBack() {
                @Override
                public void handleResult(OrderStatusBean orderStatusBean) {
                    String flag = orderStatusBean.getFlag();
                    LogUtils.d(TAG, "handleResult===orderStatusBean===" + orderStatusBean.toString());
                    // Any flag other than "1", null included, counts as unsettled. Starting from
                    // 0, the order is queried up to three more times, two seconds apart: the
                    // counter goes 1, 2, 3, and the next unsettled result is reported.
                    if (!"1".equals(flag)) {
                        //订单状态异常
                        if (retryCount < 3) {
                            //订单状态异常,在支付后遇见这种情况则需要重试2秒中，3次
                            Observable.timer(2L, TimeUnit.SECONDS)
                                    .onTerminateDetach()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            if (disposables != null) {
                                                disposables.add(d);
                                            }
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            // Each fired timer re-runs the whole query and then
                                            // counts one retry.
                                            queryOrderStatus();
                                            retryCount++;
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            retryCount = 0;
                            if (null != callback) {
                                callback.onPayResult(orderStatusBean, retryCount);
                            }
                        }
                    } else {
                        //订单状态正常
                        // 充值成功
                        UserBean userinfo = UserInfoUtils.getLoginUserBean();
                        // Balances are copied onto the cached user only when the server returned
                        // them. A non-empty coin value also sets the first-pay flag to "1".
                        if (!TextUtils.isEmpty(orderStatusBean.getSixCoin()) && userinfo != null) {
                            userinfo.setCoin6(orderStatusBean.getSixCoin());
                            userinfo.setFirstpay("1");
                        }
                        if (!TextUtils.isEmpty(orderStatusBean.getZuan6()) && userinfo != null) {
                            userinfo.setZuan6(orderStatusBean.getZuan6());
                        }
                        UserInfoUtils.setUserBean(userinfo);
                        if (null != callback) {
                            callback.onPayResult(orderStatusBean, retryCount);
                        }
                    }
                }

                @Override
                public void error(int status) {
                    if (callback != null) {
                        callback.onPayError(status);
                    }
                }
            });
        }
        // The query is sent only when there is an order and a logged-in user with a non-empty id.
        // Otherwise nothing is sent and no callback fires.
        if (orderBean != null && UserInfoUtils.getUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getUserBean().getId())) {
            String userid = UserInfoUtils.getUserBean().getId();
            String devicetoken = Provider.readEncpass();
            orderStatusEngine.orderStatus(orderBean.getOrderid(), devicetoken, userid);
        }
    }

}
