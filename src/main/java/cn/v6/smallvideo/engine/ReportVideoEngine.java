/*
 * Reports a small video to the server and passes the outcome to the callback given at
 * construction. It builds a query URL from the video id, the report API name and the login
 * credentials, then sends it asynchronously. The reply is handled on the main thread. A "fail"
 * result, a success flag and any other flag each lead to a different callback method.
 */
package cn.v6.smallvideo.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:举报小视频的接口引擎
 * 
 */
public class ReportVideoEngine {
	private CommonCallBack<String> callback;
	/**
	 * Sent as the padapi parameter, which selects the report endpoint behind the shared index URL.
	 */
	private String reportApi = "minivideo-report.php";

	public ReportVideoEngine(CommonCallBack<String> callback) {
		this.callback = callback;
	}

	/**
	 * 小视频举报接口
	 * @param vid 视频id
	 */
	public void report(String vid) {
		List<NameValuePair> authParamsList = new ArrayList<>();
		authParamsList.add(new BasicNameValuePair("vid", vid));
		authParamsList.add(new BasicNameValuePair("padapi", reportApi));
		authParamsList.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		authParamsList.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, authParamsList);
		
		// The handler is bound to the main looper, so handleMessage and every callback below run
		// on the main thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String resultStr = msg.getData().getString("result");
				// Any result other than the literal "fail" string is parsed as JSON. The "fail"
				// string becomes error code 1006.
				if (!"fail".equals(resultStr)) {
					JSONObject rootJson;
					try {
						rootJson = new JSONObject(resultStr);
						String flag = rootJson.optString("flag");
						// getString throws when content is absent, so such a reply ends in error
						// 1007 instead of a callback with no message.
						String content = rootJson.getString("content");
						// Only flag "001" counts as success. Any other flag goes to
						// handleErrorInfo with the server's content, including the empty string
						// optString gives for a missing flag.
						if ("001".equals(flag)) {
							callback.handleInfo(content);
						} else {
							callback.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.error(1007);
					}
				}else{
					callback.error(1006);
				} 
			}
		}, url, "");
	}
}
