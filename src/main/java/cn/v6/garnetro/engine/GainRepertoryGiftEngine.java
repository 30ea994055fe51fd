/*
 * Sends a request to the user-reLvCard.php endpoint with an action, login credentials and an
 * optional gift id, and reports back through a CallBack. start() fires synchronously before the
 * request. A Handler made for each call then maps the reply: "fail" to error(1006), bad JSON or
 * missing keys to error(1007), flag "001" to result with the raw content string, and other flags
 * to handleErrorInfo.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GainRepertoryGiftEngine {

	protected static final String TAG = "GainRepertoryGiftEngine";
	private CallBack callBack;
	private String url;

	public GainRepertoryGiftEngine(CallBack callBack) {
		// Holds only the endpoint name; getPadapiUrl combines it with the base URL when each
		// request is built.
		url = "user-reLvCard.php";
		this.callBack = callBack;
	}
	
	@SuppressLint("HandlerLeak")
	public void gainRepertoryGift(String uid, String encpass, String act,String giftid) {
		// Called before any other work, so the caller always sees start() even if the request
		// later fails.
		callBack.start();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair pactPair = new BasicNameValuePair("act",act);
		BasicNameValuePair plogiuidPair = new BasicNameValuePair("logiuid", uid);
		BasicNameValuePair pencpassPair = new BasicNameValuePair("encpass", encpass);
		params.add(pactPair);
		params.add(plogiuidPair);
		params.add(pencpassPair);
		// A null or empty giftid leaves the parameter out entirely rather than sending an empty
		// value.
		if(!TextUtils.isEmpty(giftid)){
			BasicNameValuePair gitfptairPair = new BasicNameValuePair("giftid", giftid);
			params.add(gitfptairPair);
		}
		String urls = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, url);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String content = jsonObject.getString("content");
								String flag = jsonObject.getString("flag");
								if ("001".equals(flag)) {
									// The content is passed on unparsed, so the callback must
									// decode it itself.
									callBack.result(flag,content);
								} else {
									callBack.handleErrorInfo(flag, content);
								}
							} catch (JSONException e) {
								callBack.error(1007);
								e.printStackTrace();
							}
						} else {
							callBack.error(1006);
						}
					}
				}, urls, params);
	}

	public interface CallBack {
		public void start();
		public void error(int statusCode);
		public void result(String flag,String content);
		public void handleErrorInfo(String flag, String content);
	}
}
