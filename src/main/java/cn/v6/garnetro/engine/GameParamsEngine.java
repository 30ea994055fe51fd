/*
 * Fetches the Intent key and value a game needs before launch. getGameParams posts encpass, uid
 * and gid taken from a string array and later calls onGetParams with the same GameCenterBean it
 * was given, so the caller knows which game the pair belongs to; every failed reply becomes
 * onGetFail with a message ready to show.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 打开第三方游戏前取启动参数：服务端给出要放进 Intent 的 key 和 value
 */
public class GameParamsEngine {

	private String padapi = "coop-mobile-getGameParams.php";
	private CallBack callBack;

	public GameParamsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param params 依次为 encpass、uid、gid
	 */
	public void getGameParams(final GameCenterBean gameBean, String[] params) {
		// params needs at least three entries; a shorter array throws before any request is sent.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("padapi", padapi));
		list.add(new BasicNameValuePair("encpass", params[0]));
		list.add(new BasicNameValuePair("logiuid", params[1]));
		list.add(new BasicNameValuePair("gid", params[2]));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					callBack.onGetFail("网络连接失败，请稍后重试");
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					if ("001".equals(jsonObject.getString("flag"))) {
						JSONObject content = jsonObject.getJSONObject("content");
						// optString gives an empty string for a missing key, so onGetParams may
						// receive "" for key or value.
						callBack.onGetParams(gameBean, content.optString("key"), content.optString("value"));
					} else {
						callBack.onGetFail(jsonObject.getString("content"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.onGetFail("数据解析错误");
				}
			}
		}, UrlStrs.URL_INDEX_INFO, list);
	}

	public interface CallBack {

		void onGetParams(GameCenterBean gameBean, String key, String value);

		void onGetFail(String msg);
	}
}
