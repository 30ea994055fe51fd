/*
 * Asks the server for a payment order's status without blocking. orderStatus sends orderid,
 * encpass and uid to the payOrderStatus padapi URL through the network singleton, with an
 * anonymous Handler as the reply target. The Handler reads the "result" string from the message
 * bundle and reports each reply to the CallBack given at construction. A "fail" result becomes
 * error 1006, a body that does not parse becomes 1007, and otherwise the parsed OrderStatusBean
 * goes to handleResult.
 */
package cn.v6.frameworks.recharge.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询充值订单状态。服务器的 flag：1 已到账，-1 未支付或处理中，-4 订单失败（content 为原因）
 */
@SuppressLint("HandlerLeak")
public class OrderStatusEngine {
    protected static final String TAG = "OrderStatusEngine";
    private CallBack callBack;

    public OrderStatusEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void orderStatus(String orderid, String encpass, String uid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderid", orderid));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("uid", uid));
        // The no-argument Handler binds to the calling thread's Looper, so orderStatus must be
        // called on a thread with a Looper (usually the main thread), and the callback runs there.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "result_OrderStatusEngine==" + result);
                // The literal "fail" is caught before parsing, so it never reaches the JSON parser
                // and is reported as 1006.
                if ("fail".equals(result)) {
                    callBack.error(1006);
                    return;
                }
                OrderStatusBean orderStatusBean = JsonParseUtils.json2Obj(result, OrderStatusBean.class);
                // A null from json2Obj means the text could not become an OrderStatusBean; the
                // server's flag is not read here, so the caller interprets it from the bean.
                if (orderStatusBean == null) {
                    callBack.error(1007);
                    return;
                }
                callBack.handleResult(orderStatusBean);
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-payOrderStatus.php"), params);
    }

    /**
     * Each reply calls exactly one of the two methods.
     */
    public interface CallBack {
        void handleResult(OrderStatusBean orderStatusBean);

        void error(int status);
    }
}
