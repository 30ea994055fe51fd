/*
 * Sends async requests to the URL_INDEX_INFO endpoint and selects the API through a padapi URL
 * parameter. Both public methods build that query and hand it to send. send adds logiuid and
 * encpass body parameters, plus code when one is given, and parses the reply in a Handler.
 * getAuthCode reports every outcome to its own callback. verifyAuthCode sends only success to its
 * callback; network, parse and flag errors go to the listener stored at construction.
 */
package cn.v6.garnetro.user.engines;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.user.bean.AuthCodeBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 兑换前的短信验证：向绑定的手机发验证码，再校验验证码。
 * 校验失败交给构造时的OnRequestFailedListener。
 */
public class AuthCodeEngine {
    /**
     * Used only by verifyAuthCode; getAuthCode never calls it.
     */
    private OnRequestFailedListener failedListener;

    public AuthCodeEngine(OnRequestFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    /**
     * Adds act=coinv next to the padapi value and passes a null code, so send leaves the code
     * parameter out. On flag "001", JsonParseUtils turns the content string into an AuthCodeBean.
     */
    public void getAuthCode(String uid, String encpass, final GetAuthCodeCallBack callBack) {
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "auth-getAuthCode.php"));
        urlParams.add(new BasicNameValuePair("act", "coinv"));
        send(urlParams, uid, encpass, null, new Answer() {
            @Override
            public void content(String content) {
                callBack.success(JsonParseUtils.json2Obj(content, AuthCodeBean.class));
            }

            @Override
            public void error(int code) {
                callBack.error(code);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                callBack.handleErrorInfo(flag, content);
            }
        });
    }

    /**
     * Sends no act parameter, and the reply content is passed on as a raw string rather than
     * parsed.
     */
    public void verifyAuthCode(String uid, String encpass, String code, final VerifyAuthCodeCallBack callBack) {
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("padapi", "auth-coinvVerify.php"));
        send(urlParams, uid, encpass, code, new Answer() {
            @Override
            public void content(String content) {
                callBack.success(content);
            }

            @Override
            public void error(int code) {
                failedListener.error(code);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                failedListener.handleErrorInfo(flag, content);
            }
        });
    }

    private void send(List<NameValuePair> urlParams, String uid, String encpass, String code, final Answer answer) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        // A null code leaves the field out entirely instead of sending it empty.
        if (code != null) {
            params.add(new BasicNameValuePair("code", code));
        }
        // The no-argument Handler binds to the calling thread's Looper, so the callbacks run on
        // the thread that called getAuthCode or verifyAuthCode.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                // A result of exactly "fail" maps to error 1006 without any parsing.
                if ("fail".equals(result)) {
                    answer.error(1006);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when flag or content is missing, so a reply must carry
                    // content even on error, or it becomes 1007.
                    String flag = jsonObject.getString("flag");
                    String content = jsonObject.getString("content");
                    // Only flag "001" is success; any other flag goes to handleErrorInfo, with
                    // content as the message.
                    if ("001".equals(flag)) {
                        // This call runs inside the try, so an exception thrown by the success
                        // callback is also reported as error 1007.
                        answer.content(content);
                    } else {
                        answer.handleErrorInfo(flag, content);
                    }
                } catch (Exception e) {
                    // Every exception lands here, whether from unparsable text, a missing key or a
                    // callback, and all of them give 1007.
                    answer.error(1007);
                }
            }
        }, UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams), params);
    }

    /**
     * Lets send serve both public methods while each one routes results to a different target.
     */
    private interface Answer {
        void content(String content);

        void error(int code);

        void handleErrorInfo(String flag, String content);
    }

    /**
     * Receives verifyAuthCode failures: 1006 for a "fail" result, 1007 for parse errors, or the
     * flag and content of a non-"001" reply.
     */
    public interface OnRequestFailedListener {
        void error(int code);

        void handleErrorInfo(String flag, String content);
    }

    public interface GetAuthCodeCallBack {
        void success(AuthCodeBean bean);

        void error(int code);

        void handleErrorInfo(String flag, String content);
    }

    public interface VerifyAuthCodeCallBack {
        void success(String result);
    }
}
