/*
 * Asks the server for a small video's playable MP4 address. It sends act=play with the video id,
 * the auth API name and credentials. On the main thread it pulls mp4url out of the reply's content
 * and hands a VideoUrl to the callback set at construction. The vid is sent as the request tag and
 * read back from the reply to label the VideoUrl, so concurrent requests can be told apart.
 */
package cn.v6.smallvideo.engine;

import android.os.Bundle;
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
import cn.v6.smallvideo.bean.VideoUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:获取小视频播放地址的接口引擎
 * 
 */
public class VideoUrlEngine {

	private CommonCallBack<VideoUrl> callback;

	public VideoUrlEngine(CommonCallBack<VideoUrl> callback) {
		super();
		this.callback = callback;
	}

	/**
	 * 获取小视频播放地址的接口
	 * @param vid 视频id
	 */
	public void getVideoUrl(String vid) {
		List<NameValuePair> authParamsList = new ArrayList<>();
		authParamsList.add(new BasicNameValuePair("act", "play"));
		authParamsList.add(new BasicNameValuePair("vid", vid));
		authParamsList.add(new BasicNameValuePair("padapi", "minivideo-auth.php"));
		authParamsList.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		authParamsList.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, authParamsList);
		
		// The main-looper handler makes handleMessage and the callbacks run on the main thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String resultStr = data.getString("result");
				String tag = data.getString("tag");
				if (!"fail".equals(resultStr)) {
					JSONObject rootJson;
					try {
						rootJson = new JSONObject(resultStr);
						String flag = rootJson.optString("flag");
						// content must be present, and on success it must itself be a JSON string,
						// which is parsed a second time just below. A missing content, non-JSON
						// content or a missing mp4url all throw JSONException and end in error
						// 1007.
						String content = rootJson.getString("content");
						if ("001".equals(flag)) {
							JSONObject contentJson = new JSONObject(content);
							VideoUrl videoUrl = new VideoUrl();
							// The tag read from the reply bundle is the vid passed as the
							// request's last argument below.
							videoUrl.setVid(tag);
							videoUrl.setVideoUrl(contentJson.getString("mp4url"));
							callback.handleInfo(videoUrl);
						} else {
							// Any flag other than "001" passes the raw content string through as
							// the error message.
							callback.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.error(1007);
					}
				}else{
					// A literal "fail" result reports error 1006 without parsing.
					callback.error(1006);
				} 
			}
		}, url, null, vid);
	
	}
}
