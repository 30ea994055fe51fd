/*
 * Asks the server whether the logged-in user is an anchor and reports the answer through the
 * CallBack given at construction, which both query methods share. Each query builds a list of
 * name-value pairs and sends it asynchronously to UrlStrs.URL_INDEX_INFO through
 * NetworkServiceSingleton. A Handler bound to the calling thread's Looper then parses the JSON
 * reply. A "fail" result yields error 1006, unparsable JSON yields 1007, a flag other than "001"
 * goes to handleErrorInfo, and in getAnchorState a "001" flag goes to result.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserAnchorEngine  {
	// 主播判断
	private String userCashApi = "user-userCash.php";
	/**
	 * Sent as the padapi value by getAnchorStateOfLive, while userCashApi above fills that role
	 * for getAnchorState.
	 */
	private String anchorCheckApi = "coop-mobile-isAnchor.php";
	private CallBack callBack;
	
	
	public GetUserAnchorEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getAnchorState() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair padapiPair = new BasicNameValuePair("padapi",
				userCashApi);
		BasicNameValuePair actPair = new BasicNameValuePair("act", "get");
		// encpass is read from Provider at call time, so the request carries whatever credential
		// is stored at that moment.
		BasicNameValuePair encpassPair = new BasicNameValuePair("encpass",
				Provider.readEncpass());
		params.add(padapiPair);
		params.add(actPair);
		params.add(encpassPair);

		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Bundle data = msg.getData();
						String result = data.getString("result");

						// The network layer signals failure with the literal string "fail" in the
						// result bundle, and any other string is parsed as JSON.
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");

								if ("001".equals(flag)) {
									JSONObject content = jsonObject
											.getJSONObject("content");
									// optString does not throw on a missing key, so a reply
									// without isAnchor or url still reaches result rather than the
									// catch.
									String isAnchor = content.optString("isAnchor");
									String isAnchorUrl=content.optString("url");
									// Only the exact text "1" counts as an anchor, so "0", "true"
									// or a missing value all report false.
									callBack.result(isAnchor.equals("1"), isAnchorUrl);
								} else {
									// For a flag other than 001, content is read as a plain
									// string; if it is absent, getString throws and error 1007 is
									// reported instead.
									callBack.handleErrorInfo(flag, jsonObject.getString("content"));
								}
							} catch (JSONException e) {
								callBack.error(1007);
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
								callBack.error(1006);
						}
					}

				}, UrlStrs.URL_INDEX_INFO, params);
	}
	
	
	public void getAnchorStateOfLive(String uid , String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair padapiPair = new BasicNameValuePair(
				"padapi", anchorCheckApi);
		BasicNameValuePair actPair = new BasicNameValuePair("logiuid", uid);
		BasicNameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair avPair = new BasicNameValuePair("av", "2.5");
		params.add(padapiPair);
		params.add(actPair);
		params.add(encpassPair);
		params.add(avPair);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Bundle data = msg.getData();
						String result = data.getString("result");

						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");
								// content is read before the flag check, so a reply lacking
								// content reports 1007 even when flag is not "001".
								String content = jsonObject.getString("content");
								if ("001".equals(flag)) {
								} else {
									callBack.handleErrorInfo(flag, content);
								}
							} catch (JSONException e) {
								callBack.error(1007);
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							callBack.error(1006);
						}
					}

				}, UrlStrs.URL_INDEX_INFO, params);
	}



	/**
	 * Every reply reaches at most one of these methods: error carries the numeric code chosen
	 * above, and handleErrorInfo passes the server's flag and content through unchanged.
	 */
	public interface CallBack {
		void error(int networkError);

		void result(boolean anchor, String url);

		void handleErrorInfo(String flag, String info);
	}
}
