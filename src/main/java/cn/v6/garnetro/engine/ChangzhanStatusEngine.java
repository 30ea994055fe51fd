/*
 * Looks up a user's schedule status for a given id and delivers a parsed ChangzhanStatusBean
 * through this file's CallBack. The script name and id are built into the URL, while logiuid and
 * encpass are sent separately as request parameters. The reply handler checks for the "fail"
 * marker, then reads flag and content. On "001" it parses only the content string into the bean.
 * Other flags go to handleErrorInfo, and failures go to error codes 1006 or 1007.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.ChangzhanStatusBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @Description:获取长站状态Engine
 */
@SuppressLint("HandlerLeak")
public class ChangzhanStatusEngine{
		
	/**
	 * The tag is taken from the bean's class name, not this engine's.
	 */
	protected static final String TAG = ChangzhanStatusBean.class.getSimpleName();
	private CallBack callBack;

	public ChangzhanStatusEngine(CallBack callBack) {

		this.callBack = callBack;
	}

	public void getChangzhanStatus(String id, String uid, String encpass) {
		
		
		List<NameValuePair> parames = new ArrayList<NameValuePair>();

		BasicNameValuePair bnvp1 = new BasicNameValuePair("padapi", "changzhan-getUserScheduleStatus.php");
		BasicNameValuePair bnvp2 = new BasicNameValuePair("id", id);
		
		parames.add(bnvp1);
		parames.add(bnvp2);

		// Only padapi and id go into the URL. The credential list built below stays out of it and
		// is passed to sendAsyncRequest instead.
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, parames);

		
		List<NameValuePair> userParames = new ArrayList<NameValuePair>();

		BasicNameValuePair bnvp3 = new BasicNameValuePair("logiuid", uid);
		BasicNameValuePair bnvp4 = new BasicNameValuePair("encpass", encpass);
		
		userParames.add(bnvp3);
		userParames.add(bnvp4);

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						String flagObj = jsonObj.getString("flag");
						String contentObj = jsonObj.getString("content");
						if ("001".equals(flagObj)) {
								// Unlike the final-users engine, only the content field is mapped,
								// so content must itself hold the JSON for the bean.
								ChangzhanStatusBean bean = JsonParseUtils.json2Obj(contentObj, ChangzhanStatusBean.class);
								callBack.result(bean);
						}else{
							callBack.handleErrorInfo(flagObj, contentObj);
						}
					} catch (JSONException e) {
						// Malformed JSON, or a missing flag or content key, lands here even when
						// the server meant success.
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					callBack.error(1006);
				}

			}
		}, url, userParames);
	}

	public interface CallBack {

		void result(ChangzhanStatusBean bean);

		void handleErrorInfo(String flag, String content);

		void error(int errCode);
	}
}
