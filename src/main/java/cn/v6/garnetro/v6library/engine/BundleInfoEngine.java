/*
 * Sends encpass and uid to the bind-status script through the shared network service and reads the
 * reply on a main-looper Handler. The reply text arrives in the message's "result" entry, and the
 * literal "fail" marks a failed request, which gives error code 1006. A "001" flag passes the
 * content's fields to bundleInfo, any other flag goes to handleErrorInfo, and JSON that cannot be
 * read gives 1007.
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the user's phone is bound (padapi auth-bundleInfo.php). The answer's content holds
 * "status" ("1" bound, "0" not), "mobile", "isNeedPasswd" and "type".
 */
public class BundleInfoEngine {

	private static final String PADAPI = "auth-bundleInfo.php";

	private final CallBack callBack;

	public interface CallBack {
		void bundleInfo(String status, String phoneNumber, String bundleIsNeedPaawd, String type);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

	public BundleInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getBundleInfo(String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", uid));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				// Checked before parsing, since "fail" is not JSON and would otherwise land in the
				// 1007 branch.
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						JSONObject content = json.getJSONObject("content");
						// optString yields an empty string for a missing key, so an absent field
						// arrives as "" rather than null.
						callBack.bundleInfo(content.optString("status"), content.optString("mobile"),
								content.optString("isNeedPasswd"), content.optString("type"));
					} else {
						callBack.handleErrorInfo(flag, json.optString("content"));
					}
				} catch (JSONException e) {
					// Also reached when flag is missing, or when content is not an object on a
					// "001" reply.
					callBack.error(1007);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}
}
