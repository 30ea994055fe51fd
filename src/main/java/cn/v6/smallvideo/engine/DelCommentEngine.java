/*
 * Deletes a comment and reports success by handing back a caller-chosen tag instead of a result
 * bean. delComment builds a URL from id, tm, uid, the API name and the login values, then sends it
 * asynchronously with the tag. The reply is handled on the main thread. Success needs flag "001"
 * and a content entry, and any other flag is passed on with its content.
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

public class DelCommentEngine {
    @SuppressWarnings("rawtypes")
    private CommonCallBack delCommentCallback;

    private String delCommentApi = "message-comment_del.php";

    public DelCommentEngine(CommonCallBack<String> delCommentCallback) {
        this.delCommentCallback = delCommentCallback;
    }

    /**
     * tag is not sent as a request parameter; it is only handed to sendAsyncRequest. The success
     * callback receives the reply's tag entry.
     */
    public void delComment(String id, String tm, String uid, String tag) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("id", id));
        nvps.add(new BasicNameValuePair("tm", tm));
        nvps.add(new BasicNameValuePair("uid", uid));

        // 1. api对应的padapi接口参数
        nvps.add(new BasicNameValuePair("padapi", delCommentApi));
        // 2. 公共参数
        nvps.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nvps.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // 3. get请求
        String getUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nvps);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                // The tag is read from the reply data rather than captured from delComment's
                // parameter.
                String tag = bundle.getString("tag");
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // getString throws when content is absent. A reply such as {"flag":"001"}
                        // with no content therefore ends in error 1007, not success.
                        String content = jsonObject.getString("content");
                        if ("001".equals(flag)) {
                            // The callback's type argument is String because only the tag is
                            // delivered.
                            delCommentCallback.handleInfo(tag);// 不需要返回实体类
                        } else {
                            delCommentCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        delCommentCallback.error(1007);
                    }
                } else {
                    delCommentCallback.error(1006);
                }
            }
        }, getUrl, null, tag);
    }
}
