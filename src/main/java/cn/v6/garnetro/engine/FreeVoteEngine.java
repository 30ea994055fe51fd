/*
 * Requests the free vote count for a room id and reports the outcome through the CallBack given at
 * construction. getFreeVotes builds the query from rid and sends it asynchronously. A Handler made
 * for that call then parses the reply: a "fail" result gives error(1006), unparsable JSON or
 * missing keys give error(1007), a non-"001" flag goes to handleErrorInfo, and success passes the
 * vote string to result.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.PropListEngine;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取免费票数
 */
public class FreeVoteEngine {

    private static final String TAG = PropListEngine.class.getSimpleName();

    private CallBack callBack;

    public FreeVoteEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The anonymous Handler is created on the calling thread, so this must run on a thread with a
     * Looper, such as the main thread, and replies are delivered there.
     */
    @SuppressLint("HandlerLeak")
    public void getFreeVotes(String rid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rid", rid));
        String url = UrlUtils.getUrl(UrlStrs.EVENT_FIGHT_SING_INFO, params);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Both keys are read before the flag is checked, so a reply missing either
                        // one reports error(1007) even when the flag would mark a failure.
                        String content = jsonObject.getString("content");
                        String flag = jsonObject.getString("flag");
                        // "001" is the success flag; only then is "content" an object holding
                        // "vote". Otherwise it is the server's message for handleErrorInfo.
                        if("001".equals(flag)) {
                            JSONObject jobj = jsonObject.getJSONObject("content");
                            String votes = jobj.getString("vote");
                            callBack.result(votes);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callBack.error(1007);
                    }
                } else {
                    callBack.error(1006);
                }
            }
        }, url, params);
    }


    public interface CallBack {
        void result(String votes);
        void handleErrorInfo(String flag, String content);
        void error(int statusCode);
    }

}
