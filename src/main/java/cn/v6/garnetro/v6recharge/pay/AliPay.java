/*
 * Starts an Alipay payment from the signed payment string in the order's msg field. The blocking
 * SDK call runs on a new background thread, and the result is handled back on the UI thread. There
 * the SDK status becomes a PayResultCallback code, reported with pay type 2. On success the
 * inherited order-status query also starts, so the server confirms the payment.
 */
package cn.v6.garnetro.v6recharge.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.alipay.PayResult;
import cn.v6.garnetro.v6recharge.bean.OrderBean;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝充值支付
 */
public class AliPay extends BasePay {

    public static final String TAG = AliPay.class.getSimpleName();

    public AliPay(Context mContext, OrderBean orderBean, PayResultCallback callback) {
        super(mContext, orderBean, callback);
    }

    @Override
    public void pay() {
        try {
            final String msg = orderBean.getMsg();
             // An empty msg, or the literal text "NULL" or "null", means there is no payment
             // string. The method then returns silently and the callback never fires for this
             // attempt.
             if (TextUtils.isEmpty(msg) || "NULL".equals(msg) || "null".equals(msg)) {
                return;
            }
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        // The constructor's context must be an Activity. Any other Context makes
                        // this cast throw, and the inner catch only prints the trace, so no result
                        // is reported.
                        PayTask alipay = new PayTask((Activity) context);
                        // 调用支付接口，获取支付结果
                        final String result = alipay.pay(msg, true);
                        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {

                            @Override
                            public void doOnUIThread() {
                                LogUtils.i(TAG, "result = " + result);
                                PayResult payResult = new PayResult(result);
                                String resultStatus = payResult.getResultStatus();
                                LogUtils.i(TAG, "resultStatus = " + resultStatus);
                                // 判断resultStatus 为9000则代表支付成功
                                int resultCode;
                                // Status "9000" maps to success (0) and "6001" to cancel (-2).
                                // Anything else, a null status included, maps to failure; for
                                // example, "4000" yields RESULT_TYPE_FAILED (-1).
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    resultCode = PayResultCallback.RESULT_TYPE_SUCCEED;
                                    queryOrderStatus();
                                } else {
                                    // 判断resultStatus 为非9000则代表可能支付失败
                                    if (TextUtils.equals(resultStatus, "6001")) {
                                        resultCode = PayResultCallback.RESULT_TYPE_CANCEL;
                                    } else {
                                        resultCode = PayResultCallback.RESULT_TYPE_FAILED;
                                    }
                                }
                                if (callback != null) {
                                    // The SDK report is sent for every status, success included.
                                    callback.onPaySdkInfo(resultCode, 2);
                                }
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }catch (Exception e){
            // Only failures while reading msg or starting the thread reach this catch. Errors
            // inside the thread stay in the inner catch.
            ToastUtils.showToast(context.getString(R.string.remote_call_failed));
        }

    }
}
