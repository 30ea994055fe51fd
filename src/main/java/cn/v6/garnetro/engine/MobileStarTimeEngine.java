/*
 * Fetches the mobile star countdown time for the logged-in user and passes the raw content string
 * to the CallBack. getMobileStarCountDownTime reads logiuid from UserInfoUtils and encpass from
 * Provider instead of taking them as arguments. It posts them with av "2.5" to the getExcGiftTm
 * script, using the base engine's handler. processMessage, the base-hook override, then handles
 * the reply. "fail" gives error(1006), "001" gives success(content), another flag goes to
 * handleErrorInfo, and a JSON error gives error(1007).
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.BaseEngine;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileStarTimeEngine extends BaseEngine {

    private CallBack callBack;

    public MobileStarTimeEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getMobileStarCountDownTime() {
        List<NameValuePair> hostParams = new ArrayList<>();
        NameValuePair logiuidParam = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
        NameValuePair encpassParam = new BasicNameValuePair("encpass", Provider.readEncpass());
        NameValuePair avParam = new BasicNameValuePair("av","2.5");

        hostParams.add(logiuidParam);
        hostParams.add(encpassParam);
        hostParams.add(avParam);

        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getExcGiftTm.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(getEngineHandler(), url, hostParams);
    }

    @Override
    public void processMessage(Message msg) {
        Bundle bundle = msg.getData();
        String result = bundle.getString("result");// 获取结果集
        if (!"fail".equals(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                // content is read before flag, and a missing key of either throws. Such a reply
                // ends in error(1007) and never reaches handleErrorInfo.
                String content = jo.getString("content");
                String flag = jo.getString("flag");
                if ("001".equals(flag)) {
                    // Content is passed as the raw string, with no parsing here.
                    callBack.success(content);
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

    // 事件回调的接口
    public interface CallBack {

        void success(String content);

        void error(int errorType);

        void handleErrorInfo(String errorCode, String msg);
    }
}
