/*
 * Posts a mobile number and SMS code to the index API, with padapi auth-findUname.php in the URL,
 * and reports through the callback. A "fail" result becomes error 1006, and a reply without flag
 * or content becomes 1007. Flag 001 passes the raw content to findUsernameSucceed; any other flag
 * goes to handleErrorInfo with the content as message.
 */
package cn.v6.garnetro.login.engines;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.login.interfaces.FindUsernameCallback;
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
 * 通过手机号和验证码找回用户名
 */
public class FindUsernameEngine {
	private static final String TAG = FindUsernameEngine.class.getSimpleName();
	private FindUsernameCallback callback;

	public FindUsernameEngine(FindUsernameCallback callback) {
		this.callback = callback;
	}

	/**
	 * 成功时content为用户名列表的json，如[{"username":"..."}]
	 */
	public void findUsername(String vCode, String mobile) {
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("mobile", mobile));
		mParams.add(new BasicNameValuePair("code", vCode));
		List<NameValuePair> mUrlParams = new ArrayList<NameValuePair>();
		mUrlParams.add(new BasicNameValuePair("padapi", "auth-findUname.php"));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, mUrlParams);
		// The no-argument Handler binds to the calling thread's Looper, so findUsername must run
		// on a thread that has one, and callbacks arrive there.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "result_findUsername==" + result);
				if ("fail".equals(result)) {
					callback.error(1006);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						// getString returns the content as text even when it is a JSON array, so
						// callers receive the array's JSON.
						String content = jsonObject.getString("content");
						if ("001".equals(flag)) {
							callback.findUsernameSucceed(content);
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
