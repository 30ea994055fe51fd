/*
 * Requests a recharge order from the server and reports the outcome through CallBack. makeOrder
 * builds the form parameters, optionally adds recharge statistics, and sends them asynchronously
 * to the endpoint chosen in the constructor. The reply arrives in an anonymous Handler, which maps
 * request failure, server error flags, JSON errors and success to the callback methods.
 */
package cn.v6.garnetro.v6recharge.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6recharge.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成充值订单。六币走 coop-mobile-payClientMakeOrder.php，声币走
 * coop-mobile-payClientMakeOrderForLove.php；回调在调用线程的 Looper 上执行。
 */
@SuppressLint("HandlerLeak")
public class MakeOrderEngine {
    protected static final String TAG = "MakeOrderEngine";
    private CallBack callBack;
    private boolean isStatistic;
    private String padapi;

    /**
     * @param isStatistic 是否带上充值统计参数
     * @param isSixCoin   是否充值六币
     */
    public MakeOrderEngine(CallBack callBack, boolean isStatistic, boolean isSixCoin) {
        this.callBack = callBack;
        this.isStatistic = isStatistic;
        // Fixed per instance: isSixCoin true picks payClientMakeOrder, false picks the ForLove
        // endpoint.
        padapi = isSixCoin ? "coop-mobile-payClientMakeOrder.php" : "coop-mobile-payClientMakeOrderForLove.php";
    }

    public void makeOrder(String gatetype, String uid, String encpass, String money, String ovalue, String pxuid,
                          String cardno, String cardpwd, String goldcardid, String propid, String tno, String otheruid) {
        // Every argument is added as given and in this order, whatever the gatetype.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("gatetype", gatetype));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("money", money));
        params.add(new BasicNameValuePair("ovalue", ovalue));
        params.add(new BasicNameValuePair("pxuid", pxuid));
        params.add(new BasicNameValuePair("cardno", cardno));
        params.add(new BasicNameValuePair("cardpwd", cardpwd));
        params.add(new BasicNameValuePair("goldcardid", goldcardid));
        params.add(new BasicNameValuePair("propid", propid));
        params.add(new BasicNameValuePair("tno", tno));
        params.add(new BasicNameValuePair("otheruid", otheruid));
        if (isStatistic) {
            // Statistic pairs follow the order fields.
            params.addAll(StatiscProxy.getStatisticParamListOfRecharge());
        }
        // The no-argument Handler binds to the calling thread's Looper, so makeOrder must run on a
        // thread that has one, and the callbacks run on that thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                // The response text sits under "result"; the literal "fail" marks a failed
                // request.
                String result = data.getString("result");
                LogUtils.i(TAG, "result_MakeOrderEngine==" + result);
                if ("fail".equals(result)) {
                    callBack.error(1006);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    // Any flag other than "001" goes to handleErrorResult, with content read as a
                    // string. A missing content key throws and ends as error 1007.
                    if (!"001".equals(flag)) {
                        callBack.handleErrorResult(flag, jsonObject.getString("content"));
                        return;
                    }
                    // Success needs content to be a JSON object; otherwise the JSONException path
                    // reports 1007.
                    OrderBean orderBean = JsonParseUtils.json2Obj(jsonObject.getJSONObject("content").toString(), OrderBean.class);
                    // The server's "001" reaches the callback as "1".
                    callBack.handleResult("1", orderBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when the result is not JSON at all.
                    callBack.error(1007);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, padapi), params);
    }

    /**
     * handleResult 的 flag 为 "1" 表示下单成功；handleErrorResult 收到服务器的错误标识与提示；
     * error 收到 1006（请求失败）或 1007（解析失败）
     */
    public interface CallBack {
        void handleResult(String flag, OrderBean orderBean);

        void error(int eventType);

        void handleErrorResult(String rechargeClass, String resultInfo);
    }
}
