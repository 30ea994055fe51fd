/*
 * Fetches the data for a video's play page and delivers either a parsed PlayVideoPageBean or an
 * error to the callback set at construction. The query URL carries the video id, the caller's from
 * and isnew values, the watch API name and credentials; its uid comes from getUidWithVisitorId.
 * The request is sent asynchronously and tagged with the vid. On the main thread the tag is read
 * back from the reply bundle and stamped onto the bean, so each result names the video it was
 * requested for.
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
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.PlayVideoPageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:获取播放详情页面数据接口引擎 
 * 
 */
public class VideoPageInfoEngine {
	private CommonCallBack<PlayVideoPageBean> callback;
	/**
	 * Sent as the padapi parameter to select the watch endpoint behind the shared index URL.
	 */
	private String watchApi = "minivideo-watchVideo.php";

	public VideoPageInfoEngine(CommonCallBack<PlayVideoPageBean> callback) {
		super();
		this.callback = callback;
	}

	/**
	 * 获取播放详情页面数据接口
	 * @param vid 视频id
	 */
	public void getVideoPageInfo(String vid, int from, int isnew) {
		List<NameValuePair> authParamsList = new ArrayList<>();
		authParamsList.add(new BasicNameValuePair("vid", vid));
		authParamsList.add(new BasicNameValuePair("from", String.valueOf(from)));
		authParamsList.add(new BasicNameValuePair("isnew", String.valueOf(isnew)));
		authParamsList.add(new BasicNameValuePair("padapi", watchApi));
		authParamsList.add(new BasicNameValuePair("logiuid", UserInfoUtils.getUidWithVisitorId()));
		authParamsList.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, authParamsList);
		
		// Bound to the main looper, so parsing and all callbacks happen on the main thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String resultStr = data.getString("result");
				String tag = data.getString("tag");
				// A literal "fail" result skips parsing and reports error 1006.
				if (!"fail".equals(resultStr)) {
					JSONObject rootJson;
					try {
						rootJson = new JSONObject(resultStr);
						String flag = rootJson.optString("flag");
						// optString is used here, so a missing content becomes an empty string.
						// That string fails the isJson check below and ends in error 1007.
						String content = rootJson.optString("content");
						if ("001".equals(flag)) {
							// Success needs both flag "001" and content that is JSON. If the flag
							// is "001" but the content is plain text, the result is error 1007,
							// not handleErrorInfo.
							if(JsonParseUtils.isJson(content)){
								PlayVideoPageBean videoPageBean = JsonParseUtils.json2Obj(content, PlayVideoPageBean.class);
								// Overwrites the bean's vid with the tag from the reply bundle;
								// the request below is tagged with the vid.
								videoPageBean.setVid(tag);
								callback.handleInfo(videoPageBean);
							}else{
								callback.error(1007);
							}
							
						} else {
							// Any flag other than "001" hands the raw content string to
							// handleErrorInfo as the message.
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
		}, url, null, vid);
	}
}
