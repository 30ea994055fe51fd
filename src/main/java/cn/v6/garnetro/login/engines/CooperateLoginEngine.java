/*
 * Signs in with a third-party account by building a signed query for the
 * coop-mobile-cooperateLogin.php endpoint and handing the parsed reply to a callback. login picks
 * the parameter set: for the coop name "wx" it sends the authorization code, and for any other
 * name it sends the coop token and uid, plus the avatar and nickname when present. Both paths take
 * the current time, hash it with an identifier and a per-coop key into an MD5 flag, add the shared
 * coop parameters and send the request. The reply arrives on a Handler, which turns it into a
 * succeed, handleErrorInfo or error call.
 */
package cn.v6.garnetro.login.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.login.beans.LoginDatasBean;
import cn.v6.garnetro.login.interfaces.CooperateLoginCallback;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 第三方登录
 */
public class CooperateLoginEngine {
    private final static String TAG = CooperateLoginEngine.class.getSimpleName();
    /**
     * Receives every outcome of a request, always from the Handler built in sendLoginRequest.
     */
    private CooperateLoginCallback callback;

    public CooperateLoginEngine(CooperateLoginCallback callback) {
        this.callback = callback;
    }

    public void login(LoginDatasBean loginDatasBean) {
        // 微信使用code登录，其他使用token登录
        String loginType = loginDatasBean.getCoopName();
        // The constant comes first, so a null coop name does not throw here and takes the token
        // path instead.
        if ("wx".equals(loginType)) {
            loginWithCode(loginDatasBean.getCoopName(), loginDatasBean.getCoopCode());
        } else {
            loginWithToken(loginDatasBean);
        }
    }
    /**
     * 使用token登录
     *
     * @param loginDatasBean
     *            登录参数实体类
     */
    private void loginWithToken(LoginDatasBean loginDatasBean) {
        long time;
        String coop;
        String token;
        String uid;
        String flag;
        // 登录时间（毫秒）
        time = System.currentTimeMillis();
        coop = loginDatasBean.getCoopName();
        token = loginDatasBean.getCoopToken();
        uid = loginDatasBean.getCoopUid();
        // 加密参数flag组成：用户id+登录时间+关键字用md5加密生成
        flag = MD5Utils.getMD5Str(uid + time + PackageConfigUtils.getLoginKey(coop));
        // A null token is sent as an empty value; otherwise it is URL-encoded with the platform
        // default charset. The flag is computed before this step from uid and time only, so the
        // token never enters the signature.
        if (token == null) {
            token = "";
        } else {
            token = URLEncoder.encode(token);
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("coop", coop));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("token", token));
        // The same time value is sent and hashed: uid "42" and time 1000 give the MD5 of "421000"
        // followed by the coop key.
        params.add(new BasicNameValuePair("time", String.valueOf(time)));
        params.add(new BasicNameValuePair("flag", flag));

        String avatar = loginDatasBean.getAvatar();
        String nickName = loginDatasBean.getNickName();
        // Avatar and nickname are optional and are added only when non-empty.
        if (!TextUtils.isEmpty(avatar)) {
            params.add(new BasicNameValuePair("user_pic", avatar));
        }

        if (!TextUtils.isEmpty(nickName)) {
            String encodedNickName = "";
            // UTF-8 is always supported in Java, so in practice the catch never runs. If it did,
            // the nickname would be sent as an empty string.
            try {
                encodedNickName = URLEncoder.encode(nickName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.add(new BasicNameValuePair("nickname", encodedNickName));
        }
        addCoopParams(coop, params);
        sendLoginRequest(params);
    }


    /**
     * 使用code登录
     *
     * @param code
     *            服务器用户跟第三方交互的标示
     */
    private void loginWithCode(String coop, String code) {
        long time;
        String flag;
        // 登录时间
        time = System.currentTimeMillis();
        // 加密参数flag组成：验证码+登录时间+关键字用md5加密生成
        flag = MD5Utils.getMD5Str(code + time + PackageConfigUtils.getLoginKey(coop));

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("coop", coop));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("time", String.valueOf(time)));
        params.add(new BasicNameValuePair("flag", flag));
        addCoopParams(coop, params);
        sendLoginRequest(params);
    }

    /**
     * padapi names the server endpoint for both login paths. clientver is added only when the
     * package config returns a non-empty value for this coop.
     */
    private void addCoopParams(String coop, ArrayList<NameValuePair> params) {
        params.add(new BasicNameValuePair("padapi", "coop-mobile-cooperateLogin.php"));
        String clientver = PackageConfigUtils.getClientver(coop);
        if (!TextUtils.isEmpty(clientver)) {
            params.add(new BasicNameValuePair("clientver", clientver));
        }


    }

    /**
     * 发送http请求
     *
     * @param params
     */
    private void sendLoginRequest(ArrayList<NameValuePair> params) {
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
        // 参数中含token和flag，不写入日志
        LogUtils.i(TAG, "doWeixinLogin----result_CooperateLoginEngine==getUrl---" + UrlStrs.URL_INDEX_INFO);
        // Percent-encodes any literal pipe character still present in the built URL.
        url = url.replace("|", "%7C");

        // The no-argument Handler binds to the Looper of the calling thread, so login must be
        // called on a thread that has one, and the callbacks run on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String result = data.getString("result");
                LogUtils.i(TAG, "doWeixinLogin----result_CooperateLoginEngine==" + result);
                // The string "fail" marks a failed request and maps to error code 1006, not to a
                // server flag.
                if ("fail".equals(result)) {
                    callback.error(1006);
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String flag = jsonObj.getString("flag");
                        // Flag "001" means success. The content object must then contain ticket,
                        // p, ptime and op, or getString throws and the catch below runs.
                        if (TextUtils.equals("001", flag)) {
                            JSONObject json = jsonObj.getJSONObject("content");
                            String ticket = json.getString("ticket");
                            String p = json.getString("p");
                            String ptime = json.getString("ptime");
                            String op = json.getString("op");
                            callback.succeed(ticket, p, ptime, op);
                        } else {
                            // On any other flag, content is read as text and tagged, so "x" is
                            // reported as "x(Cooperate)".
                            String content = jsonObj.getString("content");
                            callback.handleErrorInfo(flag, content + "(Cooperate)");
                        }
                    } catch (Exception e) {
                        BuglyLogProxy.e(TAG, "exception_result:" + result);
                        callback.handleErrorInfo("", "获取数据失败(Cooperate)" + e.getMessage());
                        CrashReportProxy.postCatchedException(e);
                    }
                }
            }
        };
        NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, "");
        LogUtils.i(TAG, "URL=" + UrlStrs.URL_INDEX_INFO);
    }
}
