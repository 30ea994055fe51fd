/*
 * Fetches one page of comments for a given item and reports it through a callback. getCommentList
 * encodes the item ID, the page settings and the login values into a URL, then sends it
 * asynchronously. The reply is handled on the main thread, where flag "001" is checked and the
 * content is parsed into a result bean. The uid from the MessageId goes along as the request tag
 * and is set on the result as its owning uid.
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
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.CommentListResultBean;
import cn.v6.smallvideo.bean.MessageId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListEngine {

    private String commentListApi = "message-comment_get.php";

    @SuppressWarnings("rawtypes")
    private CommonCallBack commentListCallback;

    public CommentListEngine(CommonCallBack<CommentListResultBean> commentListCallback) {
        this.commentListCallback = commentListCallback;
    }

    /**
     * 获取评论列表，每页10条
     *
     * @param messageId 评论所属的ID及其uid
     * @param pageNum   页码
     */
    public void getCommentList(MessageId messageId, int pageNum) {

        // messageId must not be null, because its fields are read here. Page size is fixed at 10
        // and start at 0, so only p changes between calls; for example, pageNum 3 sends p=3,
        // max=10, start=0.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("id", messageId.mesId));
        nvps.add(new BasicNameValuePair("max", "10"));
        nvps.add(new BasicNameValuePair("p", String.valueOf(pageNum)));
        nvps.add(new BasicNameValuePair("start", "0"));

        // 1. api对应的padapi接口参数
        nvps.add(new BasicNameValuePair("padapi", commentListApi));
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
                // The uid comes from the reply's tag entry, not from messageId, so the handler
                // captures nothing from the enclosing call.
                String uid = bundle.getString("tag");

                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // optString yields an empty string for missing content, so unlike
                        // AddCommentEngine a missing content does not throw here.
                        String content = jsonObject.optString("content");

                        if ("001".equals(flag)) {
                            if (JsonParseUtils.isJson(content)) {
                                CommentListResultBean resultBean = JsonParseUtils.json2Obj(content, CommentListResultBean.class);
                                // The uid is set before handleInfo, so the callback sees the
                                // owning uid already filled in.
                                resultBean.setBelongUid(uid);
                                commentListCallback.handleInfo(resultBean);
                            } else {
                                // 内容不是Json对象时回调null
                                commentListCallback.handleInfo(null);
                            }
                        } else {
                            commentListCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        commentListCallback.error(1007);
                    }
                } else {
                    commentListCallback.error(1006);
                }
            }
        }, getUrl, null, messageId.uid);
    }
}
