/*
 * Requests a password-reset verification code. getFindPswVerifyCode puts act=rpw, the user name
 * and the auth-getAuthCode.php endpoint into the URL and passes the phone number to the request as
 * a separate parameter list. The asynchronous reply is parsed on a Handler and reported to the
 * callback as a VerifyInfo carrying uid and msg, as a server flag with its content, or as an error
 * code.
 */
package cn.v6.garnetro.login.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.login.beans.VerifyInfo;
import cn.v6.garnetro.login.interfaces.GetVerifyCodeCallback;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码引擎
 */
public class GetPasswordVerificationEngine {
    private final static String TAG = GetPasswordVerificationEngine.class.getSimpleName();
	private GetVerifyCodeCallback callback;

	public GetPasswordVerificationEngine(GetVerifyCodeCallback callback) {
		this.callback = callback;
	}

	public void getFindPswVerifyCode(String phoneNumber, String userID) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", "rpw"));
		params.add(new BasicNameValuePair("uname", userID));
		params.add(new BasicNameValuePair("padapi", "auth-getAuthCode.php"));
        if (AppInfoUtils.isYiBanPackageName()) {
            params.add(new BasicNameValuePair("app", "115"));
        }

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
        // Percent-encodes any literal pipe character left in the built URL.
        url = url.replace("|", "%7C");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("mobile", phoneNumber));
        sendVerifyRequest(url,paramsList);
	}


    /**
     * 发送获取验证码的request
     * @param url
     * @param paramsList
     */
    private void sendVerifyRequest(String url, List<NameValuePair> paramsList) {
            // Bound to the Looper of the calling thread, so getFindPswVerifyCode must run on a
            // thread that has one, and the callbacks run on that thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bundle data = msg.getData();
                    String result = data.getString("result");
                    LogUtils.i(TAG, "result_verifyCode==" + result);
                    if ("fail".equals(result)) {
                        // A failed request gives code 1006, the same code used for cooperate login
                        // failures.
                        callback.error(1006);
                    } else {
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            String flag = jsonObj.getString("flag");
                            // Content is read before the flag check, so it must be present on both
                            // paths. getString turns a nested object into its JSON text, which is
                            // parsed again on success.
                            String content = jsonObj.getString("content");
                            if (TextUtils.equals("001", flag)) {
                                JSONObject json = new JSONObject(content);
                                String uid = json.getString("uid");
                                String message = json.getString("msg");
                                VerifyInfo verifyInfo = new VerifyInfo();
                                verifyInfo.setUid(uid);
                                verifyInfo.setMsg(message);
                                callback.getVerifyCodeSuccess(verifyInfo);
                            } else {
                                callback.handleErrorInfo(flag, content);
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught and mapped to 1007. Any other
                            // exception, including one thrown by the callback, propagates out of
                            // handleMessage.
                            callback.error(1007);
                        }
                    }
                }
            };
            NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, paramsList);
    }

}
