/*
 * Sends the user's longitude and latitude with the login fields and reports, through
 * StatusCallBack on the caller's Looper, whether the mobile gift privilege is granted plus a URL.
 * Transport failure gives error(1006); a non-"001" flag or an unparsable reply gives error(1007).
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传经纬度并查询用户是否可领官方礼物（手机明星）
 */
public class MobileStarsStatusEngine {

	private String padapi = "coop-mobile-getMobileGiftPrivilege.php";
	private StatusCallBack callBack;

	public MobileStarsStatusEngine(StatusCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * lng and lat are sent as the strings given, with no range or format check.
	 */
	public void getMobileGiftPrivilege(String logiuid, String encpass, String lng, String lat) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("lng", lng));
		params.add(new BasicNameValuePair("lat", lat));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("001".equals(jsonObject.getString("flag"))) {
						JSONObject content = jsonObject.getJSONObject("content");
						// Only the string "1" counts as granted; a numeric 1 also converts to "1",
						// while "0", "true" or a missing key (optString returns "") give false,
						// and a missing url becomes "".
						callBack.result("1".equals(content.optString("privilege")), content.optString("url"));
					} else {
						callBack.error(1007);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface StatusCallBack {

		void result(boolean flag, String url);

		void error(int errorCode);
	}
}
