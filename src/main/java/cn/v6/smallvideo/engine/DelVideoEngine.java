/*
 * Deletes a short video by its ID and reports the outcome through a String callback. del builds a
 * URL from vid, the API name and the login values, then sends it asynchronously tagged with the
 * same vid. On the main thread the JSON reply becomes one of three calls: handleInfo with the tag,
 * handleErrorInfo with flag and content, or error 1006 or 1007.
 */
package cn.v6.smallvideo.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.CommonCallBack;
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

/**
 * 短视频删除引擎
 */

public class DelVideoEngine {

    private String delVideoApi = "minivideo-delete.php";

    @SuppressWarnings("rawtypes")
    private CommonCallBack delVideoCallback;

    public DelVideoEngine(CommonCallBack<String> delVideoCallback) {
        this.delVideoCallback = delVideoCallback;
    }

    /**
     * vid is both the sent parameter and the request tag. On success the callback gets the reply's
     * tag entry instead of any parsed data.
     */
    public void del(String vid) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("vid", vid));

        // 1. api对应的padapi接口参数
        nvps.add(new BasicNameValuePair("padapi", delVideoApi));
        // 2. 公共参数
        nvps.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nvps.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // 3. get请求
        String getUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nvps);


        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {

            // The warnings are suppressed because the raw callback makes handleInfo and
            // handleErrorInfo unchecked calls.
            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                String tag = bundle.getString("tag");
                // A result equal to "fail" gives 1006 before any parsing.
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // Content is required: without it getString throws, and the reply reports
                        // 1007 even when flag is "001".
                        String content = jsonObject.getString("content");
                        if ("001".equals(flag)) {
                            delVideoCallback.handleInfo(tag);// 不需要返回实体类
                        } else {
                            delVideoCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        delVideoCallback.error(1007);
                    }
                } else {
                    delVideoCallback.error(1006);
                }
            }
        }, getUrl, null, vid);
    }
}
