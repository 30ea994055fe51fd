/*
 * Starts a WeChat payment by building a PayReq from the JSON in the order's msg and passing it to
 * WeiXinPayUtils. The result returns as a WXPayResultEvent on the app event bus. The constructor
 * subscribes to that bus, scoped to the hosting activity's holder id and filtered to events whose
 * requestId equals this order's id. The event's code is reported with pay type 1, and success also
 * starts the order-status query.
 */
package cn.v6.garnetro.v6recharge.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6recharge.bean.OrderBean;
import cn.v6.garnetro.v6recharge.bean.WXPayResultEvent;
import cn.v6.garnetro.wxapi.WeiXinPayUtils;

import com.common.bus.FilterTakeObserver;
import com.common.bus.V6RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WeiXinPay extends BasePay {

    private WeiXinPayUtils payUtils;
    public static final String TAG = WeiXinPay.class.getSimpleName();

    /**
     * The context must be a BaseFragmentActivity, because it is cast here to get the holder id.
     * The subscription exists before pay() is ever called.
     */
    @SuppressLint("CheckResult")
    public WeiXinPay(Context context, OrderBean orderBean, PayResultCallback callback) {
        super(context, orderBean, callback);
        payUtils = new WeiXinPayUtils(context);
        //回调结果
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) context).getHolderId(), WXPayResultEvent.class)
                        .subscribe(new FilterTakeObserver<WXPayResultEvent>() {
                            @Override
                            public boolean filter(WXPayResultEvent value) {
                                return orderBean.getOrderid().equals(value.requestId);
                            }

                            @Override
                            public void onTake(WXPayResultEvent value) {
                                Log.e(TAG, "收到V6Rxbus 回调 resultCode == " + value.resultCode);
                                int code;
                                // Every code is forwarded unchanged, including unknown values.
                                // Only success also starts the status query.
                                switch (value.resultCode) {
                                    case PayResultCallback.RESULT_TYPE_SUCCEED:
                                        code = PayResultCallback.RESULT_TYPE_SUCCEED;
                                        queryOrderStatus();
                                        break;
                                    case PayResultCallback.RESULT_TYPE_CANCEL:
                                        code = PayResultCallback.RESULT_TYPE_CANCEL;
                                        break;
                                    case PayResultCallback.RESULT_TYPE_FAILED:
                                        code = PayResultCallback.RESULT_TYPE_FAILED;
                                        break;
                                    default:
                                        code = value.resultCode;
                                        break;
                                }
                                if (callback != null) {
                                    callback.onPaySdkInfo(code, 1);
                                }
                            }
                        });
    }

    @Override
    public void pay() {
        //判断是否安装微信
        if (!payUtils.wxisInstalled()) {
            if (callback != null) {
                callback.onPaySdkInfo(PayResultCallback.RESULT_TYPE_UNINSTALL, 1);
            }
            return;
        }
        try {
            String result = orderBean.getMsg();
            // All seven keys are required. A missing key or malformed JSON throws JSONException,
            // which is only printed, so the listener hears nothing for this attempt.
            JSONObject json = new JSONObject(result);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("paysign");
            // The order id set here is the same value the constructor's filter compares with each
            // event's requestId.
            req.extData = orderBean.getOrderid();
            payUtils.pay(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
