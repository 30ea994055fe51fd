/*
 * Posts a new comment or reply and reports the outcome through a callback. addComment collects the
 * comment fields, the API name and the login values into a parameter list. It then starts an
 * asynchronous request whose reply is handled on the main thread. Flag "001" with JSON content
 * yields a parsed result bean, and any other flag is passed on with its content. A "fail" result
 * gives error 1006, and a parse failure gives error 1007.
 */
package cn.v6.smallvideo.engine;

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
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.AddCommentResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentEngine {

    private String addCommentApi = "message-comment_add.php";

    /**
     * This is a raw type, so the handleInfo call compiles without a generic check against
     * AddCommentResultBean.
     */
    private CommonCallBack addCommentCallback;

    public AddCommentEngine(CommonCallBack<AddCommentResultBean> addCommentCallback) {
        this.addCommentCallback = addCommentCallback;
    }

    /**
     * 发表评论
     *
     * @param id    评论所属的ID
     * @param msg   评论的内容
     * @param tuid  被回复的用户UID
     * @param quote 被回复的内容
     */
    public void addComment(String id, String msg, String tuid, String quote) {
        // 0. 构造必要参数
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("id", id));
        nvps.add(new BasicNameValuePair("msg", msg));
        nvps.add(new BasicNameValuePair("tuid", tuid));
        nvps.add(new BasicNameValuePair("quote", quote));

        // 1. api对应的 padapi 接口参数
        nvps.add(new BasicNameValuePair("padapi", addCommentApi));
        // 2. 公共参数
        nvps.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        nvps.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // 3. 发送请求
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");

                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // getString throws when content is missing. A reply without content
                        // therefore reaches the catch block and reports 1007 even if flag is
                        // "001".
                        String content = jsonObject.getString("content");

                        if ("001".equals(flag)) {
                            if (JsonParseUtils.isJson(content)) {
                                AddCommentResultBean addCommentResultBean = JsonParseUtils.json2Obj(content, AddCommentResultBean.class);
                                addCommentCallback.handleInfo(addCommentResultBean);
                            } else {
                                addCommentCallback.error(1007);
                            }
                        } else {
                            addCommentCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        addCommentCallback.error(1007);
                    }
                } else {
                    addCommentCallback.error(1006);
                }
            }
        }, UrlStrs.URL_INDEX_INFO, nvps);
    }
}
