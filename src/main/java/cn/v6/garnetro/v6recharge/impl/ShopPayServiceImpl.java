/*
 * Runs a shop purchase from order creation through an in-app WeChat or Alipay payment to
 * order-status polling, and reports the outcome through a PublishSubject. initShopPay must run
 * first: it builds the order engine and the WeChat helper, and it subscribes to WeChat result
 * events on the activity's bus. processPay then makes a new subject and result bean, asks the
 * engine for an order and returns the subject. The engine's success callback passes the order to
 * handleOrderBean, which starts the payment for the configured payType. A reported payment success
 * leads to queryOrderStatus, which asks the server and retries on a pending flag; the terminal
 * paths fill resultBean and emit it, followed by onComplete. All of this runs through shared
 * mutable fields.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.api.recharge.ShopPayService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.bean.PayConfig;
import cn.v6.frameworks.recharge.bean.RechargeResultBean;
import cn.v6.frameworks.recharge.engine.OrderStatusEngine;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.alipay.PayResult;
import cn.v6.garnetro.v6recharge.bean.OrderBean;
import cn.v6.garnetro.v6recharge.bean.WXPayResultEvent;
import cn.v6.garnetro.v6recharge.engine.MakeOrderEngine;
import cn.v6.garnetro.wxapi.WeiXinPayUtils;

import com.alipay.sdk.app.PayTask;
import com.common.bus.V6RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/v6recharge/shoppay")
public class ShopPayServiceImpl implements ShopPayService {
    public static final String TAG = "ShopPayServiceImpl";

    /**
     * Holds the two-second retry timers so they can be cleared; once onDestory sets it to null,
     * any later timer is disposed as soon as it subscribes.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Replaced on every processPay call, and each callback emits into whichever subject is current
     * at that moment.
     */
    private PublishSubject<RechargeResultBean> resultSubject;
    /**
     * Created in both initShopPay and processPay; the callbacks change its fields and then emit
     * this same instance.
     */
    private RechargeResultBean resultBean;
    private WeiXinPayUtils weiXinPayUtils;
    /**
     * The order from the latest successful makeOrder; startWeiXinPay, startAliPay and
     * queryOrderStatus all read it.
     */
    private OrderBean orderBean;
    private PayConfig payConfig;
    private OrderStatusEngine statusEngine;
    private MakeOrderEngine makeOrderEngine;


    /**
     * Must be a BaseFragmentActivity for the bus cast in initShopPay and an Activity for the
     * Alipay PayTask.
     */
    private Context context;

    @Override
    public void init(Context context) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void initShopPay(Activity activity) {
        this.context = activity;
        resultBean = new RechargeResultBean();
        makeOrderEngine = new MakeOrderEngine(new MakeOrderEngine.CallBack() {
                @Override
                public void handleResult(String flag, OrderBean orderBean) {
                    // Only flag "1" goes on to payment; any other flag returns without emitting
                    // anything.
                    if ("1".equals(flag)) {
                        handleOrderBean(orderBean);
                    }
                }
            @Override
            public void handleErrorResult(String rechargeClass, String message) {
                // The engine's rechargeClass becomes the result's flag, so subscribers can tell
                // this error path from the others.
                resultBean.setMessage(message);
                resultBean.setFlag(rechargeClass);
                resultSubject.onNext(resultBean);
                resultSubject.onComplete();
            }


            @Override
            public void error(int eventType) {
                // The event type is turned into a message; flag and success keep their defaults.
                resultBean.setMessage(HandleErrorUtils.getErrorMsg(eventType));
                resultSubject.onNext(resultBean);
                resultSubject.onComplete();
            }

        }, true, false);
        weiXinPayUtils = new WeiXinPayUtils(context);

        // Events are scoped to this activity's holder id; codes 0, -1 and -2 are handled, and any
        // other code is ignored.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity)context).getHolderId(),WXPayResultEvent.class)
                .subscribe(new Consumer<WXPayResultEvent>() {
                @Override
                public void accept(WXPayResultEvent wxPayResultEvent) {

                    switch (wxPayResultEvent.resultCode) {
                        case 0:
                            // Code 0 means only that the client reported success, so the server is
                            // asked to confirm the order.
                            queryOrderStatus();
                            break;
                        case -1:
                            resultBean.setMessage("充值失败");
                            resultSubject.onNext(resultBean);
                            resultSubject.onComplete();
                            break;
                        case -2:
                            resultBean.setMessage("您取消了本次付款操作");
                            resultSubject.onNext(resultBean);
                            resultSubject.onComplete();
                            break;
                    }
                }
            });
    }

    @Override
    public void onDestory() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public PublishSubject processPay(Object pay) {
        payConfig = (PayConfig) pay;
        resultSubject = PublishSubject.create();
        resultBean = new RechargeResultBean();

        // Pay type 1 is WeChat, so a missing client ends the flow before any order is created.
        if (payConfig.getPayType() == 1) {
            if (!weiXinPayUtils.wxisInstalled()) {
                resultBean.setMessage("请安装微信客户端，或用其他支付方式");
                resultSubject.onNext(resultBean);
                resultSubject.onComplete();
                return resultSubject;
            }
        }
        LogUtils.e(TAG,"makeOrder---------------");
        // A gold card id takes precedence, and then the prop id is sent empty; otherwise the prop
        // id is sent with an empty gold card id. Both calls end with "0".
        if (!TextUtils.isEmpty(payConfig.getGoldcardid())) {
            makeOrderEngine.makeOrder(payConfig.getGatetype(), UserInfoUtils.getLoginUID()
                , Provider.readEncpass(), payConfig.getMoney(), payConfig.getOvalue(),
                "", "", "",
                payConfig.getGoldcardid(), "", "", "0");
        } else {
            makeOrderEngine.makeOrder(payConfig.getGatetype(), UserInfoUtils.getLoginUID()
                , Provider.readEncpass(), payConfig.getMoney(), payConfig.getOvalue(),
                "", "", "",
                "", payConfig.getPropid(), "", "0");
        }
        return resultSubject;
    }

    private void startWeiXinPay() {
        // The order message must be JSON with all seven keys read below; a missing key or bad JSON
        // is only printed, so nothing is emitted.
        try {
            String unifiedorderMsg = orderBean.getMsg();
            JSONObject json = new JSONObject(unifiedorderMsg);

            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("paysign");

            // The outcome comes back later as a WXPayResultEvent, handled by the bus subscription
            // from initShopPay.
            weiXinPayUtils.pay(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts delayed re-queries after a "-1" (pending) status; it is reset to 0 when the limit is
     * reached.
     */
    private int retryCount;

    private void queryOrderStatus() {

        // Built lazily once and reused; its callback reads the current resultBean and
        // resultSubject, not the ones from when it was created.
        if (statusEngine == null) {
            statusEngine = new OrderStatusEngine(new OrderStatusEngine.CallBack() {
                @Override
                public void handleResult(OrderStatusBean orderStatusBean) {
                    String flag = orderStatusBean.getFlag();
                    if ("1".equals(flag)) {
                        LogUtils.i(TAG, "获取到充值结果: 成功");
                        resultBean.setSuccess(true);
                        resultSubject.onNext(resultBean);
                        resultSubject.onComplete();
                    }else if ("-1".equals(flag)) {
                        // Retries are allowed while retryCount is 0, 1 or 2, each one a query two
                        // seconds later. Once it reaches 3, the next "-1" gives up with a
                        // still-processing message and resets the count.
                        if (retryCount < 3) {
                            // The timer fires off the main thread, so observeOn brings the
                            // re-query back to the main thread; onTerminateDetach drops the
                            // observer reference after the timer ends.
                            Observable.timer(2, TimeUnit.SECONDS).onTerminateDetach().
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        if (disposables != null) {
                                            disposables.add(d);
                                        } else {
                                            d.dispose();
                                        }
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                        // Logs whether this callback is running on the main
                                        // looper.
                                        LogUtils.e(TAG, (Looper.getMainLooper() == Looper.myLooper()) + "0------");
                                        queryOrderStatus();
                                        retryCount++;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {
                                        LogUtils.e(TAG, "onComplete");
                                    }
                                });
                        } else {
                            retryCount = 0;
                            resultBean.setMessage("订单处理中,请稍后查询");
                            resultSubject.onNext(resultBean);
                            resultSubject.onComplete();
                        }
                    }else if("-4".equals(flag)){
                        resultBean.setMessage(orderStatusBean.getContent());
                        resultSubject.onNext(resultBean);
                        resultSubject.onComplete();
                    }
                }
                @Override
                public void error(int eventType) {
                    resultBean.setMessage(HandleErrorUtils.getErrorMsg(eventType));
                    resultSubject.onNext(resultBean);
                    resultSubject.onComplete();
                }
            });
        }
        // Without an order there is nothing to query, so the user only gets a toast and the
        // subject receives nothing.
        if (orderBean != null) {
            String id = UserInfoUtils.getUserBean().getId();
            String encpass = Provider.readEncpass();
            statusEngine.orderStatus(orderBean.getOrderid(), encpass, id);
        } else {
            ToastUtils.showToast("订单处理中，请到我的道具中查询");
        }
    }

    /**
     * Ignores a null order or a missing config; type 1 goes to WeChat, 2 to Alipay, and other
     * types start nothing.
     */
    private void handleOrderBean(OrderBean orderBean) {
        if ((orderBean != null) && (payConfig != null)) {
            this.orderBean = orderBean;
            if (payConfig.getPayType() == 1) {
                startWeiXinPay();
            } else if (payConfig.getPayType() == 2) {
                startAliPay();
            }
        }
    }

    private void startAliPay() {
        try {
            // The order message is the Alipay order string; if it is empty or the literal "NULL"
            // or "null", no payment starts and nothing is emitted.
            final String msg = orderBean.getMsg();
            if (!TextUtils.isEmpty(msg) && !"NULL".equals(msg) && !"null".equals(msg)) {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
                // its result is handed back to the UI thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The second argument asks the SDK to show its loading indicator.
                            final String result = new PayTask((Activity) context).pay(msg, true);
                            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                                @Override
                                public void doOnUIThread() {
                                    LogUtils.i(TAG, "result = " + result);
                                    PayResult payResult = new PayResult(result);
                                    String resultStatus = payResult.getResultStatus();
                                    LogUtils.i(TAG, "resultStatus = " + resultStatus);
                                    // Even "9000" is confirmed through queryOrderStatus before
                                    // success is set; every other status emits the memo with
                                    // success left false.
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        //支付成功，查询订单状态
                                        queryOrderStatus();
                                    } else if (TextUtils.equals(resultStatus, "6001")) {
                                        //用户取消支付
                                        resultBean.setMessage(payResult.getMemo());
                                        resultSubject.onNext(resultBean);
                                        resultSubject.onComplete();
                                    } else {
                                        //支付失败
                                        resultBean.setMessage(payResult.getMemo());
                                        resultSubject.onNext(resultBean);
                                        resultSubject.onComplete();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }
        } catch (Exception e) {
            // Covers failures while reading the order or starting the thread, for example a null
            // orderBean; the user sees a toast and no result is emitted.
            ToastUtils.showToast(context.getString(R.string.remote_call_failed));
        }

    }
}
