/*
 * Sends a follow or unfollow request for a target user and reports the outcome through the
 * CallBack given at construction. focusFollow creates a Handler, puts act and tuid in the URL
 * query and encpass, logiuid and the padapi script name in the request body, then passes all three
 * to the shared network service. When the reply arrives, the Handler parses it and calls one of
 * the CallBack methods.
 */
package cn.v6.garnetro.user.engines;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
 *  关注 接口
 */
@SuppressLint("HandlerLeak")
public class FocusFollowEngine {
	protected static final String TAG = "FocusFollowEngine";
	/**接口回调 */
	private CallBack callBack;

	/**
	 * The callback is stored and shared by every focusFollow call on this instance.
	 */
	public FocusFollowEngine(CallBack callBack){
		this.callBack = callBack;
	}

	/**
	 * 用户关注、取消关注
	 * @param encpass
	 * @param logiuid
	 * @param act
	 * @param tuid
	 */
	public void focusFollow(final String encpass,final String logiuid,final String act, final String tuid) {
		// A Handler made with no Looper argument binds to the calling thread's Looper, so
		// focusFollow must run on a thread that has one, such as the main thread; the callbacks
		// then run on that thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				LogUtils.e(TAG, result +"");
				// A result of "fail" is reported as error 1006; any other string is parsed as JSON
				// with flag and content fields.
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						String content =jsonObject.getString("content");
						// Flag "001" means success; any other flag is passed to handleErrorInfo
						// with its content.
						if("001".equals(flag)){
							callBack.result();
						}else{
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						// Malformed JSON or a missing flag or content field ends here as error
						// 1007.
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					callBack.error(1006);
				}
			}

		};
		List<NameValuePair> urlParamsList = new ArrayList<NameValuePair>();
		List<NameValuePair> httParamsList = new ArrayList<NameValuePair>();
		// The script name goes in the body with the credentials, not in the query string.
		BasicNameValuePair param = new BasicNameValuePair("padapi","message-special.php");
		BasicNameValuePair actParam = new BasicNameValuePair("act",act);
		BasicNameValuePair tuidParam = new BasicNameValuePair("tuid",tuid);
		BasicNameValuePair encpassParam = new BasicNameValuePair("encpass",encpass);
		BasicNameValuePair logiuidParam = new BasicNameValuePair("logiuid",logiuid);
		urlParamsList.add(actParam);
		urlParamsList.add(tuidParam);
		httParamsList.add(encpassParam);
		httParamsList.add(logiuidParam);
		httParamsList.add(param);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParamsList);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, httParamsList);
	}
	public interface CallBack {

		public void result();

		void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}

}
