/*
 * Sends the logged-in uid with the caught error's text, tag and data, then reads the reply on a
 * main-looper Handler. The network service puts the reply in the message's "result" entry; "fail"
 * marks a failed request and gives code 1006. A "001" flag calls result with whether content is
 * null or absent, other flags go to handleErrorInfo, and JSON that cannot be parsed gives 1007.
 */
package cn.v6.garnetro.v6library.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports an error the room caught (padapi coop-mobile-crashErrorInfo.php).
 */
public class CrashErrorInfoEngine {

	private static final String PADAPI = "coop-mobile-crashErrorInfo.php";

	private final CallBack callBack;

	public interface CallBack {
		/**
		 * @param isnull true when the server answered without content
		 */
		void result(boolean isnull);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

	public CrashErrorInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendCrashErroInfo(String error, String tag, String data) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		params.add(new BasicNameValuePair("error", error));
		params.add(new BasicNameValuePair("tag", tag));
		params.add(new BasicNameValuePair("data", data));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						// isNull is true both for a missing key and for a JSON null, so
						// {"flag":"001"} gives result(true).
						callBack.result(json.isNull("content"));
					} else {
						// A missing content reaches handleErrorInfo as an empty string, since
						// optString falls back to "".
						callBack.handleErrorInfo(flag, json.optString("content"));
					}
				} catch (JSONException e) {
					// Also reached when the reply has no flag key, because getString throws on a
					// missing key.
					callBack.error(1007);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}
}
