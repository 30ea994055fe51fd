/*
 * Fetches the client configuration and hands it back parsed as ConfigureInfoBean. The reply
 * handler runs on the caller's Looper and reports transport failure as error(1006) and everything
 * else that is not a usable success as error(1007).
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取配置信息
 */
public class GetInfoEngine {

	private String padapi = "coop-mobile-getInfo.php";
	/**
	 * Must be non-null; the reply handler calls it without checking.
	 */
	private CallBack callBack;

	public GetInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getInfo(String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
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
					// 只有 flag 为 001 时 content 才是配置对象
					if ("001".equals(jsonObject.getString("flag"))) {
						ConfigureInfoBean bean = JsonParseUtils.json2Obj(jsonObject.getJSONObject("content").toString(), ConfigureInfoBean.class);
						callBack.result(bean);
					} else {
						// A non-"001" flag is reported with the same code as a parse failure, so
						// the caller cannot tell the two apart and gets no server message.
						callBack.error(1007);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {

		void result(ConfigureInfoBean configureInfoBean);

		void error(int errorCode);
	}
}
