/*
 * Buys a backpack gift for a user and reports the outcome through a callback type shared with
 * GainRepertoryGiftEngine. buyBankGift first signals start, then sends the gift id, count and
 * login fields asynchronously. A Handler bound to the calling thread's looper parses the reply:
 * flag "001" goes to result, other flags go to handleErrorInfo, and a failed request or bad JSON
 * goes to error.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @Description:购买背包礼物Engine 
 */
public class BuyBankGiftEngine {

	protected static final String TAG = "BuyBankGiftEngine";
	private String buyBankGiftPath = "user-buyBankGift.php";
	/**
	 * Receives every purchase outcome; start is called on it before each request is sent.
	 */
	private GainRepertoryGiftEngine.CallBack callBack;

	public BuyBankGiftEngine(GainRepertoryGiftEngine.CallBack callBack) {

		this.callBack = callBack;
	}

	@SuppressLint("HandlerLeak")
	public void buyBankGift(String userId, String enPass, String giftId,
			String num) {
		callBack.start();
		List<NameValuePair> parames = new ArrayList<NameValuePair>();

		BasicNameValuePair bnvp1 = new BasicNameValuePair("gid", giftId);
		BasicNameValuePair bnvp2 = new BasicNameValuePair("num", num);
		BasicNameValuePair bnvp3 = new BasicNameValuePair("logiuid", userId);
		BasicNameValuePair bnvp4 = new BasicNameValuePair("encpass", enPass);

		parames.add(bnvp1);
		parames.add(bnvp2);
		parames.add(bnvp3);
		parames.add(bnvp4);

		// The script name is passed to getPadapiUrl as its own argument, not as a padapi entry in
		// the parameter list.
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, buyBankGiftPath);

		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						LogUtils.i(TAG, result);
						// A body equal to "fail" ends in error 1006. Any other body must be JSON
						// with both flag and content, or getString throws and error 1007 is
						// reported.
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObj = new JSONObject(result);
								String contentObj = jsonObj.getString("content");
								String flagObj = jsonObj.getString("flag");
								if ("001".equals(flagObj)) {
									// On success both raw strings are handed back unparsed.
									callBack.result(flagObj, contentObj);
								} else {
									callBack.handleErrorInfo(flagObj, contentObj);
								}
							} catch (JSONException e) {
								callBack.error(1007);
								e.printStackTrace();
							}
						} else {
							callBack.error(1006);
						}

					}
				}, url, parames);
	}

}
