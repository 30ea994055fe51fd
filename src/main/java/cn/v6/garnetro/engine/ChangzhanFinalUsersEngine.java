/*
 * Fetches the final-round user list and delivers it through this file's CallBack. The padapi
 * script name is encoded into the URL, and the request is sent with an empty parameter string. The
 * anonymous Handler turns a reply whose flag is "001" into a ChangzhanFinalUsersBean. Other flags
 * go to handleErrorInfo, and a "fail" body or malformed JSON go to error with 1006 or 1007.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.ChangzhanFinalUsersBean;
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

/**
 * @Description:获取决赛用户列表
 */
@SuppressLint("HandlerLeak")
public class ChangzhanFinalUsersEngine {

	protected static final String TAG = "ChangzhanFinalUsersEngine";
	private CallBack callBack;

	public ChangzhanFinalUsersEngine(CallBack callBack) {

		this.callBack = callBack;
	}

	public void getChangzhanFinalUsers() {
		List<NameValuePair> parames = new ArrayList<NameValuePair>();

		BasicNameValuePair padapiPair = new BasicNameValuePair("padapi",
				"changzhan-getFinalUsers.php");
		parames.add(padapiPair);

		// The list is only used to build the URL, which is why "" is passed as the request
		// parameters below.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, parames);

		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						String result = msg.getData().getString("result");
						LogUtils.e(TAG, "changzhanfinal_http" + result);
						if (!"fail".equals(result)) {
							try {
								JSONObject jsonObj = new JSONObject(result);
								String flagObj = jsonObj.getString("flag");
								// content is read even on success, so a reply without it throws
								// and ends in error 1007 rather than result.
								String contentObj = jsonObj.getString("content");
								if ("001".equals(flagObj)) {
									// The whole response, not just content, is mapped onto the
									// bean, so the bean's fields must match the top-level JSON.
									ChangzhanFinalUsersBean bean = JsonParseUtils
											.json2Obj(
													result,
													ChangzhanFinalUsersBean.class);
									callBack.result(bean);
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
				}, url, "");
	}

	/**
	 * At most one of these methods is called per reply, on the thread whose looper created the
	 * Handler.
	 */
	public interface CallBack {

		void result(ChangzhanFinalUsersBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);

	}
}
