/*
 * Buys a shop prop by posting a form to the shared URL_INDEX_INFO address and turning the JSON
 * reply into one callback. The short sendRequest fills rid, orderid and cvalue with empty strings
 * and delegates to the full one. The reply handler sorts the outcome four ways: transport failure,
 * flag "001" success, any other flag, or a reply that is not the expected JSON.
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
 * 商城购买道具
 */
public class BuyItemInShopEngine {

	/**
	 * Sent as the padapi value in every request from this engine.
	 */
	private String padapi = "user-prop-buyItem.php";
	private CallBack callBack;

	public BuyItemInShopEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendRequest(String encpass, String logiuid, String prop) {
		// Empty strings, not null, so all seven form fields are always present.
		sendRequest(encpass, logiuid, "", prop, "", "");
	}

	/**
	 * @param rid     为他人购买时对方房间号，可为空
	 * @param orderId 订单 id（靓号等），可为空
	 * @param cvalue  附加值，可为空
	 */
	public void sendRequest(String encpass, String logiuid, String rid, String prop, String orderId, String cvalue) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("prop", prop));
		params.add(new BasicNameValuePair("orderid", orderId));
		params.add(new BasicNameValuePair("cvalue", cvalue));
		// Handler() binds to the Looper of the thread that calls sendRequest, so callbacks run on
		// that thread, which must have a Looper.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					callBack.netWorkFail();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					// content is read before the flag is checked, so a reply of either kind
					// without content lands in error(1007).
					String content = jsonObject.getString("content");
					if ("001".equals(flag)) {
						callBack.result(content);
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

		void result(String message);

		void handleErrorInfo(String flag, String msg);

		void netWorkFail();

		void error(int errorCode);
	}
}
