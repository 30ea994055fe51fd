/*
 * Starts a WeChat app payment from JSON payment parameters and turns the payment result into a
 * RechargeResultBean event. callWinXinPay keeps the result bean, builds a PayReq from the JSON and
 * sends it through the WeChat SDK. If the app is not installed, or the JSON cannot be parsed, it
 * only shows a toast. onOpen subscribes on V6RxBus to WXPayResultEvent for this holder, bound to
 * the lifecycle. On a known result code it updates the stored bean and posts it back on the bus,
 * so callWinXinPay must run before a result event arrives.
 */
package cn.v6.garnetro.v6recharge.usecase;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.v6.frameworks.recharge.RechargeUseCase;
import cn.v6.frameworks.recharge.bean.RechargeResultBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6recharge.bean.WXPayResultEvent;
import cn.v6.garnetro.wxapi.WeiXinPayUtils;

import com.common.base.autodispose.CommonObserver;
import com.common.bus.V6RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class V6RechargeUseCase extends RechargeUseCase {
    private RechargeResultBean rechargeResult;

    public void callWinXinPay(@NonNull Context context, @NonNull String payParams, RechargeResultBean rechargeResult) {
        // Stored in the field so the bus subscriber set up in onOpen updates and reposts this same
        // object.
        this.rechargeResult = rechargeResult;
        if (new WeiXinPayUtils(context).wxisInstalled()) {
            try {
                JSONObject json = new JSONObject(payParams);
                PayReq payReq = new PayReq();
                // optString yields an empty string for a missing key, so absent fields never throw
                // here; only the JSONObject constructor raises JSONException, for text that is not
                // a JSON object.
                payReq.appId = json.optString("appid");
                payReq.partnerId = json.optString("partnerid");
                payReq.prepayId = json.optString("prepayid");
                payReq.packageValue = json.optString("package");
                payReq.nonceStr = json.optString("noncestr");
                payReq.timeStamp = json.optString("timestamp");
                payReq.sign = json.optString("paysign");
                // The order id rides along with the request as extData.
                payReq.extData = rechargeResult.getOrderId();

                // The API is created without an app id and registered with the id taken from the
                // payload just before the request is sent.
                IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                api.registerApp(payReq.appId);
                api.sendReq(payReq);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast("呼叫微信失败, 请重试.");
            }
        } else {
            ToastUtils.showToast("请安装微信客户端");
        }
    }


    @Override
    protected void onOpen() {
        super.onOpen();
        V6RxBus.INSTANCE.toObservable(getHolderId(), WXPayResultEvent.class)
                .as(bindLifecycle())
                .subscribe(new CommonObserver<WXPayResultEvent>() {
                    @Override
                    public void onNext(WXPayResultEvent result) {
                        Log.e("WeiXinPay", "收到V6Rxbus 回调 resultCode == " + result.resultCode);
                        // Codes other than 0, -1 and -2 post nothing, so the stored bean stays
                        // unchanged and no result event follows.
                        switch (result.resultCode) {
                            case 0://支付成功
                                rechargeResult.setSuccess(true);
                                V6RxBus.INSTANCE.postEvent(rechargeResult);
                                break;
                            case -1://支付失败
                                rechargeResult.setMessage("充值失败");
                                V6RxBus.INSTANCE.postEvent(rechargeResult);
                                break;
                            case -2://你取消了
                                rechargeResult.setMessage("您取消了");
                                V6RxBus.INSTANCE.postEvent(rechargeResult);
                                break;
                            default:
                        }
                    }
                });
    }


}
