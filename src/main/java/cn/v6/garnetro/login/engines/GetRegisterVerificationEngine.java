/*
 * Requests a registration SMS code for a phone number, optionally carrying slider verification
 * token and sign, through padapi auth-getAuthCode.php with act=reg. The reply is parsed on the
 * handler's thread. A "fail" result gives error 1006 and a reply lacking flag or content gives
 * 1007. Flag 001 calls getVerifyCodeSuccess with the content string; other flags go to
 * handleErrorInfo.
 */
package cn.v6.garnetro.login.engines;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.login.interfaces.GetVerifyCodeCallback;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取注册验证码
 */
public class GetRegisterVerificationEngine {
	private static final String TAG = GetRegisterVerificationEngine.class.getSimpleName();
	private GetVerifyCodeCallback callback;

	public GetRegisterVerificationEngine(GetVerifyCodeCallback callback) {
		this.callback = callback;
	}

	/**
	 * token、sign为拖动验证结果，可为null
	 */
	public void getAuthCode(String phoneNumber, String token, String sign) {
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("mobile", phoneNumber));
		// Null or empty token and sign are left out entirely, so a request without slider
		// verification carries only mobile.
		if (!TextUtils.isEmpty(token)) {
			mParams.add(new BasicNameValuePair("token", token));
		}
		if (!TextUtils.isEmpty(sign)) {
			mParams.add(new BasicNameValuePair("sign", sign));
		}
		List<NameValuePair> mUrlParams = new ArrayList<NameValuePair>();
		// act and padapi are built into the URL, separate from the request parameters in mParams.
		mUrlParams.add(new BasicNameValuePair("act", "reg"));
		mUrlParams.add(new BasicNameValuePair("padapi", "auth-getAuthCode.php"));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, mUrlParams);
		// Binds to the calling thread's Looper; getAuthCode needs a thread with one, and callbacks
		// run there.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "result_verifyCode==" + result);
				if ("fail".equals(result)) {
					callback.error(1006);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						String content = jsonObject.getString("content");
						if ("001".equals(flag)) {
							callback.getVerifyCodeSuccess(content);
						} else {
							callback.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callback.error(1007);
					}
				}
			}
		}, url, mParams);
	}
}
