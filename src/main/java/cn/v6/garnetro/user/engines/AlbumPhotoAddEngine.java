/*
 * Uploads one photo, given as a file path, to the mobile endpoint and reports the server's reply
 * through a CallBack. addPic puts the request fields into a list: the stored encpass, the login
 * uid, a fixed "aid", the path and a time-based name. It then sends the list asynchronously. The
 * reply arrives in a Handler as a Bundle whose "result" string is either "fail" or JSON.
 * setCallBack must be called before a reply arrives, because the handler calls callBack directly.
 */
package cn.v6.garnetro.user.engines;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPhotoAddEngine {
	
	/**
	 * Receives every outcome of addPic; it is read when the reply is handled, not when the request
	 * is sent.
	 */
	private CallBack callBack;
	
	public void addPic(String picPath) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair apiBasicNameValuePair = new BasicNameValuePair("padapi", "profile-uploadphoto.php");
		BasicNameValuePair encpassBasicNameValuePair = new BasicNameValuePair("encpass", Provider.readEncpass());
		BasicNameValuePair logiuidBasicNameValuePair = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		BasicNameValuePair aidBasicNameValuePair = new BasicNameValuePair("aid", "1");
		BasicNameValuePair pathBasicNameValuePair = new BasicNameValuePair("file[]", picPath);
		// The current time in milliseconds becomes the "name[]" value, so uploads made in
		// different milliseconds get different names.
		long time = System.currentTimeMillis();
		String name = String.valueOf(time);
		BasicNameValuePair nameBasicNameValuePair = new BasicNameValuePair("name[]", name);
		list.add(apiBasicNameValuePair);
		list.add(encpassBasicNameValuePair);
		list.add(logiuidBasicNameValuePair);
		list.add(aidBasicNameValuePair);
		list.add(pathBasicNameValuePair);
		list.add(nameBasicNameValuePair);
		// A Handler built with no Looper binds to the calling thread's Looper, so handleMessage
		// runs on the thread that called addPic.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String jsonstr = data.getString("result");
				// The string "fail" marks a network failure; any other result is parsed as JSON.
				if (!"fail".equals(jsonstr)) {
					try {
						JSONObject jsb = new JSONObject(jsonstr);
						// getString throws JSONException when "flag" or "content" is missing, so
						// such a reply ends in error(AJSONEXC_ERROR) instead of either result
						// method.
						String flag = jsb.getString("flag");
						String content = jsb.getString("content");
						// Only flag "001" counts as success; any other flag is passed on together
						// with its content.
						if ("001".equals(flag)) {
							callBack.resultInfo(content);
						} else {
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callBack.error(CallBack.AJSONEXC_ERROR);
						e.printStackTrace();
					}

				} else {
					callBack.error(CallBack.NET_ERROR);
				}
			}
		}, UrlStrs.URL_MOBILE, list);
	}
	
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Outcome interface for addPic; the constants are the codes passed to error.
	 */
	public interface CallBack {
		public static final int AJSONEXC_ERROR = 1007;
		public static final int NET_ERROR = 1006;
		
		public void resultInfo(String content);
		public void handleErrorInfo(String flag, String content);
		public void error(int error);
	}
}
