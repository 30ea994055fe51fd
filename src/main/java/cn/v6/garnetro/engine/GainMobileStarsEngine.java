/*
 * Claims the mobile-stars gift with one form POST and reports the outcome through CallBack.
 * start() is invoked synchronously before the request is queued; result, handleErrorInfo or error
 * follows later on the Looper of the calling thread.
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
 * 领取手机明星（官方）礼物；成功时 content 为服务端的提示文本
 */
public class GainMobileStarsEngine {

	private String padapi = "coop-mobile-gainMobileStars.php";
	private CallBack callBack;

	public GainMobileStarsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param from 领取入口（如 "r" 库存）
	 */
	public void sendGetMobileStarsRequest(String logiuid, String encpass, String from) {
		// Called before the request is even built, so a caller can show progress that the later
		// callbacks end.
		callBack.start();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("from", from));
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
					String flag = jsonObject.getString("flag");
					// content is read for both outcomes, so a reply missing it goes to error(1007)
					// whatever the flag.
					String content = jsonObject.getString("content");
					if ("001".equals(flag)) {
						// flag is always "001" here, since this branch is taken only on that
						// value.
						callBack.result(flag, content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {

		void start();

		void result(String flag, String content);

		void handleErrorInfo(String flag, String msg);

		void error(int errorCode);
	}
}
