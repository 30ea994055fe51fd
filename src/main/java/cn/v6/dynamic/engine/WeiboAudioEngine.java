/*
 * Looks up a playable audio URL and duration for an audio id and reports the outcome through the
 * CallBack given at construction. getAudioResource builds the request URL and sends it through the
 * shared network service. The anonymous Handler then parses the JSON reply: flag "001" leads to
 * result, any other flag leads to handleErrorInfo with content.msg, and failures lead to error
 * with a code. The Handler is bound to the Looper of the calling thread, so the callbacks run on
 * that thread.
 */
package cn.v6.dynamic.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboAudioEngine {

	private CallBack callBack;
	
	public interface CallBack {
		void handleErrorInfo(String errorCode, String content);

		void error(int typeCode);

		void result(String url, int time);
	}
	
	public WeiboAudioEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getAudioResource(String audioId) {
		// A null or empty id returns silently, with no request and no callback.
		if(TextUtils.isEmpty(audioId)){
			return;
		}
		String url = UrlStrs.URL_INDEX_INFO + "?padapi=mp3-playmp3.php&aid=" + audioId
;
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String retVal = msg.getData().getString("result");
				if (!"fail".equals(retVal)) {
					try {
						JSONObject jsonRootObj = new JSONObject(retVal);
						String errCode = jsonRootObj.getString("flag");
						JSONObject contentObj = jsonRootObj.getJSONObject("content");
						if(!"001".equals(errCode)){
							String errorMsg = contentObj.getString("msg");
							callBack.handleErrorInfo(errCode,errorMsg);
						}else {
							String url = contentObj.getString("url");
							int time = 0;
							try {
								// A missing or non-numeric toptime leaves time at 0 instead of
								// failing the call. For example, "abc" still produces result(url,
								// 0).
								time = Integer.valueOf(contentObj.getString("toptime"));

							}catch (Exception e){
							}
							callBack.result(url,time);
						}

					} catch (JSONException e) {
						// 1007: response could not be parsed
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					// 1006: request failed
					callBack.error(1006);
				}
			}

		}, url, "");
	}
}
