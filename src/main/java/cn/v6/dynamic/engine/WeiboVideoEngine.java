/*
 * Resolves an MP4 address for a video page URL and reports the outcome through the CallBack given
 * at construction. getVideoResource extracts the vid from the input and queries the shared network
 * service using apiScript. The Handler turns the JSON reply into result with content.mp4 when the
 * flag is "001", into handleErrorInfo with the whole content object for any other flag, and into
 * error codes on failure.
 */
package cn.v6.dynamic.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import org.json.JSONObject;

public class WeiboVideoEngine {
	
	private CallBack callBack;
	/**
	 * Sent as the padapi parameter of each request built here.
	 */
	private String apiScript = "v27Json.php";
	
	public interface CallBack {
		void handleErrorInfo(String errorCode, String content);

		void error(int typeCode);

		void result(String url);
	}
	
	public WeiboVideoEngine(CallBack callBack) {
		this.callBack = callBack;
	}
	
	public void getVideoResource(String videoUrl) {
		// A null or empty input returns silently, with no request and no callback.
		if(TextUtils.isEmpty(videoUrl)){
			return;
		}
		// The vid is the text between "vid=" and the last "&act". For example,
		// "...?vid=123&act=play" gives "123". A URL with no "&act" after "vid=" reports 1007.
		if (videoUrl.indexOf("vid=") + 4 > videoUrl.lastIndexOf("&act")) {
			callBack.error(1007);
			return;
		}
		String vid = videoUrl.substring(videoUrl.indexOf("vid=")+4, videoUrl.lastIndexOf("&act"));
		String url = UrlStrs.URL_INDEX_INFO + "?padapi="+apiScript+"&vid=" + vid;
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String retVal = msg.getData().getString("result");
				if (!"fail".equals(retVal)) {
					try {
						// The catch below takes any Exception, so a body that is not JSON, or a
						// missing flag, content or mp4 key, all report 1007.
						JSONObject jsonRootObj = new JSONObject(retVal);
						String errCode = jsonRootObj.getString("flag");
						JSONObject contentObj = jsonRootObj.getJSONObject("content");
						if("001".equals(errCode)){
							String videourl = contentObj.getString("mp4");
							callBack.result(videourl);
						}else{
							callBack.handleErrorInfo(errCode,contentObj.toString());
						}

					} catch (Exception e) {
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
