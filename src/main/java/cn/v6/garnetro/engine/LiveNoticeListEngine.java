/*
 * Fetches one page of the user's live-notice subscriptions and delivers it as a
 * LiveNoticeUsersBean through the CallBack set at construction. The padapi, page and size values
 * are encoded into the URL by UrlUtils.getUrl, while encpass and logiuid travel separately as the
 * request parameters. The Handler parses the reply: a "fail" result gives 1006, unparsable JSON
 * gives 1007, flag "001" gives result, and any other flag gives handleErrorInfo.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.LiveNoticeUsersBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LiveNoticeListEngine {
	protected static final String TAG = LiveNoticeListEngine.class.getSimpleName();

	/**
	 * This page size is sent with every request, while the p argument chooses which page.
	 */
	public static final int size = 10;

	private CallBack callBack;

	public LiveNoticeListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getLiveNoticeUsers(String encpass, String loginuid, String p) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		BasicNameValuePair padapiPair = new BasicNameValuePair("padapi",
				"coop-mobile-usersubscribe.php");
		BasicNameValuePair pPair = new BasicNameValuePair("p", p);
		BasicNameValuePair sizePair = new BasicNameValuePair("size",
				String.valueOf(size));

		BasicNameValuePair encPair = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair loginuidPair = new BasicNameValuePair("logiuid",
				loginuid);

		params.add(padapiPair);
		params.add(pPair);
		params.add(sizePair);

		params2.add(encPair);
		params2.add(loginuidPair);

		// Only params is folded into the URL here, and params2 is handed to sendAsyncRequest as
		// the request parameters.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Bundle data = msg.getData();
						String result = data.getString("result");
						LogUtils.e(TAG, result + "");
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");
								// content is read before the flag is checked, so a reply without
								// content reports 1007 whatever its flag.
								String content = jsonObject.getString("content");
								if ("001".equals(flag)) {
									// content is the JSON text of the content field, which
									// json2Obj maps onto LiveNoticeUsersBean.
									LiveNoticeUsersBean fanBean = JsonParseUtils
											.json2Obj(content, LiveNoticeUsersBean.class);
									callBack.result(fanBean);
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

				}, url, params2);
	}

	/**
	 * error receives 1006 or 1007, and handleErrorInfo receives the server's flag and content
	 * string unchanged.
	 */
	public interface CallBack {
		void error(int error);

		void result(LiveNoticeUsersBean fanBean);

		void handleErrorInfo(String flag, String content);
	}
}
