/*
 * Sends one exchange request and decodes the reply for the callback given at construction. The URL
 * comes from the padapi name and the body from buildParams. An anonymous Handler unwraps the flag
 * envelope. On flag "001" it reads six_coin, six_wealth and msg from the content object and calls
 * result. Other flags pass the content string to handleErrorInfo. A "fail" result reports 1006,
 * and any JSON error, including a missing field, reports 1007.
 */
package cn.v6.multivideo.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiExchangeTicket6ToDiamon6Engine {
    /**
     * Endpoint name appended through UrlUtils.getPadapiUrl.
     */
    public static final String PADAPI = "videoLove-bill-exchange.php";

    private CallBack callback;

    public MultiExchangeTicket6ToDiamon6Engine(CallBack callback) {
        this.callback = callback;
    }

    /**
     * 兑换6豆到六钻
     *
     * @param encpass  登陆时返回的encpass
     * @param logiuid  登陆的用户id
     * @param num      6豆数量
     * @param user_coin 兑换6钻的金额
     */
    public void sendRequest(String encpass, String logiuid, String num, String user_coin) {
        //构建请求路径
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
        // Handler() binds to the calling thread's Looper, so sendRequest must be called from a
        // thread that has one, such as the main thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                if (!"fail".equals(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String flag = obj.getString("flag");
                        // On success content is read as a JSON object, while on error it is read
                        // as a string. If the shape does not match, a JSONException is thrown and
                        // error 1007 follows.
                        if (flag.equals("001")) {
                            JSONObject content = obj.getJSONObject("content");
                            String userCoin = content.getString("six_coin");
                            String userWealth = content.getString("six_wealth");
                            String msgContent = content.getString("msg");

                            // callback is not null-checked here, so one must be given to the
                            // constructor.
                            callback.result(userCoin, userWealth, msgContent);
                        } else {
                            callback.handleErrorInfo(flag, obj.getString("content"));
                        }
                    } catch (JSONException e) {
                        callback.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callback.error(1006);
                }
            }
        }, url, buildParams(encpass, logiuid, num, user_coin));
    }

    /**
     * 构建请求参数
     */
    private List<NameValuePair> buildParams(String encpass, String logiuid, String num, String user_coin) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("logiuid", logiuid));
        // act and rtype are fixed for every request. The user_coin argument is sent under the key
        // user_coin_v.
        params.add(new BasicNameValuePair("act", "p"));
        params.add(new BasicNameValuePair("rtype", "json"));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("user_coin_v", user_coin));
        return params;
    }

    public interface CallBack {
        void result(String userCoin, String userWealth, String msg);
        void error(int errorFlag);
        void handleErrorInfo(String flag, String errContent);
    }
}
