/*
 * Sends a like for a short video and returns the video ID with its updated like count. zan builds
 * a URL from vid, the API name, the login values and a notice switch, then sends it asynchronously
 * tagged with vid. The reply is read on the main thread. Unlike the other engines, content is read
 * as a JSON object. Its msg feeds error reports, and its starsNum feeds the PraiseBean on success.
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
import cn.v6.smallvideo.bean.PraiseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseVideoEngine {

    private String praiseVideoApi = "minivideo-zan.php";

    @SuppressWarnings("rawtypes")
    private CommonCallBack praiseVideoCallback;

    public PraiseVideoEngine(CommonCallBack<PraiseBean> praiseVideoCallback) {
        this.praiseVideoCallback = praiseVideoCallback;
    }

    /**
     * @param vid    视频ID
     * @param notice 为true时notice参数传1，否则传0
     */
    public void zan(String vid, boolean notice) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("vid", vid));

        // 1. api对应的padapi接口参数
        nvps.add(new BasicNameValuePair("padapi", praiseVideoApi));
        // 2. 公共参数
        nvps.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nvps.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // notice is sent as "1" or "0"; for example, zan(vid, false) sends notice=0.
        nvps.add(new BasicNameValuePair("notice", notice ? "1" : "0"));
        // 3. get请求
        String getUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nvps);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                String tag = bundle.getString("tag");
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // optJSONObject returns null when content is missing or is not an object,
                        // so this step throws no JSONException. Only malformed reply text throws.
                        JSONObject contentJson = jsonObject.optJSONObject("content");
                        String errorMsg = "";
                        // These defaults hold when content is null: success gives starsNum "0",
                        // and an error gives an empty message.
                        String starsNum = "0";
                        if (contentJson != null) {
                            errorMsg = contentJson.optString("msg");
                            // If content exists but lacks starsNum, optString returns an empty
                            // string, so the bean gets "" rather than "0".
                            starsNum = contentJson.optString("starsNum");
                        }
                        if ("001".equals(flag)) {
                            PraiseBean praiseBean = new PraiseBean(tag, starsNum);
                            praiseVideoCallback.handleInfo(praiseBean);
                        } else {
                            // Only content's msg is passed here, not the whole content text as in
                            // the other engines.
                            praiseVideoCallback.handleErrorInfo(flag, errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        praiseVideoCallback.error(1007);
                    }
                } else {
                    praiseVideoCallback.error(1006);
                }
            }
        }, getUrl, null, vid);
    }
}
