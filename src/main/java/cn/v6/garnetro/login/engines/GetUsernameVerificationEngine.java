/*
 * Requests a verification code for username recovery. getFinduNameVerifyCode builds the request
 * from a phone number, and requestVerifyCode sends it asynchronously and reports through the
 * callback given to the constructor. A "fail" result maps to error 1006, unparsable or incomplete
 * JSON maps to 1007, flag "001" means success with the content, and any other flag goes to
 * handleErrorInfo.
 */
package cn.v6.garnetro.login.engines;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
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

public class GetUsernameVerificationEngine {

	private static final String logTag = GetPasswordVerificationEngine.class.getSimpleName();
	private GetVerifyCodeCallback callback;
	
	public GetUsernameVerificationEngine(GetVerifyCodeCallback callback) {
		this.callback = callback;
	}
	
	public void getFinduNameVerifyCode(String phoneNumber) {
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("mobile", phoneNumber));
		
		List<NameValuePair> mUrlParams = new ArrayList<NameValuePair>();
		// The phone number travels as a request parameter, while the act and padapi selectors go
		// into the URL query built by UrlUtils.getUrl.
		mUrlParams.add(new BasicNameValuePair("act", "finduname"));
		mUrlParams.add(new BasicNameValuePair("padapi", "auth-getAuthCode.php"));
		// The extra app pair is appended only when AppInfoUtils.isYiBanPackageName() is true.
		if (AppInfoUtils.isYiBanPackageName()) {
			mUrlParams.add(new BasicNameValuePair("app", "115"));
		}
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, mUrlParams);
		requestVerifyCode(url, mParams);
	}
	
	private void requestVerifyCode(String url, List<NameValuePair> mParams) {
		// The no-argument Handler is bound to the looper of the calling thread, so the callback
		// runs there; the response body is read from the "result" key of the message data.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(logTag, "result_verifyCode==" + result);
				if ("fail".equals(result)) {
					callback.error(1006);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// getString throws JSONException when flag or content is missing, so such
						// a response ends in error 1007 instead of a callback with partial data.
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
