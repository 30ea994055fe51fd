/*
 * Requests one page of the user's fans list from the user-fans.php script and returns it as a
 * MineFansesBean. getFansUsers puts page, act and count in the URL query, and posts encpass,
 * logiuid and the padapi script name. The anonymous Handler parses the reply: "001" content goes
 * through json2Obj and then to result, and any other flag goes to handleErrorInfo. A "fail" result
 * gives error(1006), and a JSON error gives error(1007).
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.MineFansesBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MineFansListEngine {

    private CallBack callBack;
    protected static final String TAG = MineFansListEngine.class.getSimpleName();
    /**
     * Sent as the count field, so each request asks for 10 entries.
     */
    public static final int size = 10;

    public MineFansListEngine(CallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * @param encpass 用户秘钥
     * @param logiuid 用户id
     * @param p       请求的页数
     */
    public void getFansUsers(String encpass, String logiuid, String p, String act) {
        List<NameValuePair> hostParams = new ArrayList<>();
        List<NameValuePair> postData = new ArrayList<>();

        BasicNameValuePair padapi = new BasicNameValuePair("padapi", "user-fans.php");
        BasicNameValuePair page = new BasicNameValuePair("p", p);
        BasicNameValuePair actParam = new BasicNameValuePair("act", act);
        BasicNameValuePair countParam = new BasicNameValuePair("count", String.valueOf(size));


        BasicNameValuePair encpassParam = new BasicNameValuePair("encpass", encpass);
        BasicNameValuePair logiuidParam = new BasicNameValuePair("logiuid", logiuid);


        hostParams.add(page);
        hostParams.add(actParam);
        hostParams.add(countParam);

        postData.add(encpassParam);
        postData.add(logiuidParam);
        // The script name is posted with the credentials rather than added to the URL.
        postData.add(padapi);

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, hostParams);
        // No Looper is given, so the Handler binds to the calling thread's Looper and getFansUsers
        // must run on a thread that has one.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {// 处理子线程反馈信息
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");// 获取结果集
                // Logs the raw reply, including "fail", before any check.
                LogUtils.e(TAG,  result+ "");
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        String flag = jo.getString("flag");
                        String content = jo.getString("content");

                        if ("001".equals(flag)) {// 返回成功

                            // Passed to result without a null check, whatever json2Obj returns.
                            MineFansesBean callBackMsg = JsonParseUtils.json2Obj(content, MineFansesBean.class);
                            callBack.result(callBackMsg);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callBack.error(1007);
                        e.printStackTrace();
                    }
                } else {
                    callBack.error(1006);
                }
            }
        };
        NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, postData);
    }

    // 事件回调的接口
    public interface CallBack {
        void result(MineFansesBean callBackMsg);

        public void error(int errorType);

        public void handleErrorInfo(String errorCode, String msg);
    }
}
