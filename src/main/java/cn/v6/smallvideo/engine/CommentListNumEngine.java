/*
 * Requests the comment count of one short video and delivers it as a CommentNumBean.
 * getCommentListNum puts the video ID and the API name into a URL without login values, then sends
 * it asynchronously. The reply is handled on the main thread. A "001" flag with JSON content is
 * parsed, and the bean's vid is replaced by the reply tag. Any other flag goes to handleErrorInfo.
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
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.smallvideo.bean.CommentNumBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListNumEngine {

    private String commentListNumApi = "minivideo-num.php";

    @SuppressWarnings("rawtypes")
    private CommonCallBack commentListNumCallback;

    public CommentListNumEngine(CommonCallBack<CommentNumBean> commentListNumCallback) {
        this.commentListNumCallback = commentListNumCallback;
    }

    /**
     * 获取短视频评论数量
     *
     * @param vid 视频ID
     */
    public void getCommentListNum(String vid) {

        List<NameValuePair> nvps = new ArrayList<>();
        // Only vid and padapi are sent; unlike the other engines here, no logiuid or encpass is
        // added.
        nvps.add(new BasicNameValuePair("vid", vid));

        // 1. api对应的padapi接口参数
        nvps.add(new BasicNameValuePair("padapi", commentListNumApi));
        // 2. get请求
        String getUrl = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nvps);

        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                String tag = bundle.getString("tag");
                // A result equal to "fail" gives 1006 before any parsing, and a JSONException from
                // malformed reply text gives 1007.
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        String content = jsonObject.optString("content");
                        if ("001".equals(flag)) {
                            if (JsonParseUtils.isJson(content)) {
                                CommentNumBean resultBean = JsonParseUtils.json2Obj(content, CommentNumBean.class);
                                // vid is taken from the reply's tag entry rather than the parsed
                                // content, and it overrides any vid the content held.
                                resultBean.setVid(tag);
                                commentListNumCallback.handleInfo(resultBean);
                            }
                        } else {
                            commentListNumCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        commentListNumCallback.error(1007);
                    }
                } else {
                    commentListNumCallback.error(1006);
                }
            }
        }, getUrl, null, vid);
    }
}
