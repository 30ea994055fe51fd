/*
 * Asks the photo script to "watch" one picture and hands its sourcepath back through the CallBack.
 * getMBlogPic posts uid, credentials, act, a fixed page "1" and the picture id as pid. An
 * anonymous Handler parses the reply: "001" yields resultInfo(sourcepath) and any other flag goes
 * to handleErrorInfo. A "fail" result gives error(1006), and a JSON error gives error(1007).
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MBlogPicBigEngine {

	private CallBack callBack;
	protected static final String TAG = MBlogPicBigEngine.class
			.getSimpleName();

	private String photoScript = "coop-mobile-photo.php";

	public MBlogPicBigEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getMBlogPic(String uid, String logiuid, String encpass, String id) {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		NameValuePair uidParam = new BasicNameValuePair("uid", uid);
		NameValuePair logiuidParam = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair encpassParam = new BasicNameValuePair("encpass", encpass);
		NameValuePair actParam = new BasicNameValuePair("act", "watch");
		NameValuePair pageParam = new BasicNameValuePair("page", "1");
		NameValuePair idParam = new BasicNameValuePair("pid", id);
		paramsList.add(uidParam);
		paramsList.add(logiuidParam);
		paramsList.add(encpassParam);
		paramsList.add(actParam);
		paramsList.add(pageParam);
		paramsList.add(idParam);
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, photoScript);
		// Created with no Looper argument, so it binds to the calling thread's Looper. getMBlogPic
		// must run on a thread that has one, or Android throws.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {// 处理子线程反馈信息
			super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");// 获取结果集
				if (!"fail".equals(result)) {
					try {
						JSONObject jo = new JSONObject(result);
						String flag = jo.getString("flag");
						String content = jo.getString("content");

						if ("001".equals(flag)) {
							// content is itself a JSON string and is parsed a second time. A
							// missing sourcepath throws and ends in error(1007).
							JSONObject contentJo = new JSONObject(content);
							String sourcepath = contentJo.getString("sourcepath");
							callBack.resultInfo(sourcepath);
						} else {
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					callBack.error(1006);
				}
			}
		};
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url,
				paramsList);
	}

	// 事件回调的接口
	public interface CallBack {
		void resultInfo(String url);

		public void error(int errorType);

		public void handleErrorInfo(String errorCode, String msg);
	}
}
