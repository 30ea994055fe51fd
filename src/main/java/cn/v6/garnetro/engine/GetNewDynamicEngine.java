/*
 * Fetches counts of new activity for a user (comments, messages, new fans and a picture string)
 * and delivers them as a NewDynamicInfoBean through the CallBack. getNewDynamicInfo posts the
 * credentials and id. A Handler created for each call parses the reply on the calling thread,
 * which therefore needs a Looper. A "fail" result gives error(1006), and JSON or missing-key
 * errors give error(1007).
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.NewDynamicInfoBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewDynamicEngine {

	protected static final String TAG = "GetNewDynamicEngine";
	private CallBack callBack;
	private String url;

	public GetNewDynamicEngine(CallBack callBack) {
		url = "coop-mobile-newmessage_watch.php";
		this.callBack = callBack;
	}
	
	public void getNewDynamicInfo(String uid, String encpass, String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair plogiuidPair = new BasicNameValuePair("logiuid", uid);
		BasicNameValuePair pencpassPair = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair pidPair = new BasicNameValuePair("id", id);
		params.add(plogiuidPair);
		params.add(pencpassPair);
		params.add(pidPair);
		// The padapi endpoint is appended by hand to the base URL as a query string, while the
		// other parameters go to sendAsyncRequest separately.
		String urls = UrlStrs.URL_INDEX_INFO + "?padapi=" + url;
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								String flag = jsonObject.getString("flag");
								String content = jsonObject.getString("content");
								if ("001".equals(flag)) {
									// content was read as a string and is parsed again here; if it
									// is not a JSON object, the JSONException reaches the catch
									// and reports 1007.
									JSONObject contJson = new JSONObject(content);
									NewDynamicInfoBean info = new NewDynamicInfoBean();
									// optInt and optString fall back to 0 and an empty string for
									// absent keys, so missing counts read as zero instead of
									// failing.
									info.setCom(contJson.optInt("com"));
									info.setMsg(contJson.optInt("msg"));
									info.setNewfans(contJson.optInt("newfans"));
									info.setPic(contJson.optString("pic"));
									callBack.result(info);
								} else {
									callBack.handleErrorInfo(flag, content);
								}
							} catch (JSONException e) {
								callBack.error(1007);
							}
						} else {
							callBack.error(1006);
						}
					}
				}, urls, params);
	}

	public interface CallBack {
		public void error(int statusCode);
		public void result(NewDynamicInfoBean info);
		public void handleErrorInfo(String flag, String content);
	}
}
