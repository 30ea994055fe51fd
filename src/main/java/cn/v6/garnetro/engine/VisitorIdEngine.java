/*
 * Fetches a visitor id for a user who is not logged in and reports it through the CallBack given
 * to the constructor. getVisitorId posts the padapi name and the device UUID asynchronously. The
 * Handler then parses the "result" string from the message data, and calls success with
 * content.visitorid when flag is "001". Every other outcome calls failed.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取游客 id（未登录用户的标识）
 */
public class VisitorIdEngine {

	private String padapi = "coop-mobile-getVisitorId.php";
	private CallBack callBack;

	public VisitorIdEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getVisitorId() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				try {
					JSONObject jsonObject = new JSONObject(result);
					// content 为 {"visitorid": "..."}
					if ("001".equals(jsonObject.getString("flag"))) {
						callBack.success(jsonObject.getJSONObject("content").getString("visitorid"));
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when flag is not "001" or when parsing throws, for example on a null or
				// non-JSON result or a missing content or visitorid field.
				callBack.failed();
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {

		void success(String visitorid);

		void failed();
	}
}
