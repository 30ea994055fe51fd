/*
 * Reports an already-uploaded chat picture to the server as a message to another user and returns
 * the server's answer through CallBack. sendPicUrl builds the form pairs with buildParams, sends
 * them to the im-msg_pic.php endpoint and parses the reply in an anonymous Handler. cmid and
 * picUrl are captured by that handler and echoed into each error callback, and cmid is also set on
 * the success bean, letting the caller match each answer to its pending message.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.im.ImPicResultBean;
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

/**
 * IM发送聊天图片给服务器engine
 */

public class ImSendChatPicEngine {
    protected static final String TAG = ImSendChatPicEngine.class
            .getSimpleName();
    private String padapiName = "im-msg_pic.php";
    private CallBack callBack;

    public ImSendChatPicEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 发送图片信息
     *
     * @param logiuid
     * @param tuid
     * @param width
     * @param height
     * @param picUrl
     * @param encpass
     * @param cmid
     */
    public void sendPicUrl(String logiuid, String tuid, String width,
                           String height, final String picUrl, String encpass, final String cmid) {
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
                padapiName);
        // The Handler has no Looper argument, so it binds to the calling thread, which therefore
        // needs a Looper.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                LogUtils.d(TAG, "devlog_result: " + result);
                if (result.equals("fail")) {
                    callBack.error(
                            1006, cmid, picUrl);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.getString("flag");
                        // content is read before the flag is checked, so a reply missing either
                        // field goes to error 1007 even when the flag is "001".
                        String content = jsonObject.getString("content");
                        // On success the content string becomes an ImPicResultBean, which gets the
                        // caller's cmid before result is called.
                        if (flag.equals("001")) {
                            ImPicResultBean bean = (ImPicResultBean) JsonParseUtils
                                    .json2Obj(content, ImPicResultBean.class);
                            bean.setCmid(cmid);
                            callBack.result(bean);
                        } else {
                            // For flag "402" whose content contains the text "msg", content is
                            // parsed as JSON and its msg field becomes the error text; otherwise
                            // content passes unchanged. Example: flag "402", content {"msg":"too
                            // fast"} gives "too fast"; flag "105", content "denied" gives
                            // "denied". If such a 402 content is not valid JSON, the parse throws
                            // and error 1007 fires instead.
                            String errorMsg = "402".equals(flag) && content.contains("msg") ?
                                    new JSONObject(content).getString("msg") : content;
                            callBack.handleErrorInfo(flag, errorMsg, cmid, picUrl);
                        }
                    } catch (JSONException e) {
                        callBack.error(
                                1007, cmid, picUrl);
                        e.printStackTrace();
                    }
                }
                super.handleMessage(msg);
            }
        }, url, buildParams(logiuid, tuid, width, height, picUrl,
                encpass));

    }

    /**
     * 构造参数
     *
     * @param logiuid
     * @param tuid
     * @param width
     * @param height
     * @param upfile
     * @param encpass
     * @return
     */
    private List<NameValuePair> buildParams(String logiuid, String tuid,
                                            String width, String height, String upfile, String encpass) {
        // picUrl is sent under the name "upfile"; width and height travel as the given strings
        // without checks.
        List<NameValuePair> params = new ArrayList<>();
        NameValuePair logiuidBNV = new BasicNameValuePair("logiuid", logiuid);
        NameValuePair widthBNV = new BasicNameValuePair("width", width);
        NameValuePair heightBNV = new BasicNameValuePair("height", height);
        NameValuePair tuidBNV = new BasicNameValuePair("tuid", tuid);
        NameValuePair upfileBNV = new BasicNameValuePair("upfile", upfile);
        NameValuePair encpassBNV = new BasicNameValuePair("encpass", encpass);
        params.add(logiuidBNV);
        params.add(widthBNV);
        params.add(heightBNV);
        params.add(tuidBNV);
        params.add(upfileBNV);
        params.add(encpassBNV);
        return params;
    }

    /**
     * error receives 1006 for a "fail" result and 1007 for JSON problems; handleErrorInfo's first
     * argument is the server flag.
     */
    public interface CallBack {
        void result(ImPicResultBean bean);
        void error(int code, String cmid, String picUrl);
        void handleErrorInfo(String result, String errorMsg, String cmid, String picUrl);
    }
}
