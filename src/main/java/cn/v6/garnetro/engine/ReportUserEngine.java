/*
 * Reports a user with one form POST and passes the server's reply text to result on success. The
 * target, report type and login fields are always sent; a note and a picture URL are added only
 * when given. The reply handler runs on the caller's Looper and sorts the outcome into result,
 * handleErrorInfo or error.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报用户；成功时把服务端的提示文本交给 result
 */
public class ReportUserEngine {

	private String padapi = "user-reportUser.php";
	/**
	 * Must be non-null; every reply path calls it without a check.
	 */
	private CallBack callBack;

	public ReportUserEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * note、picUrl 可为 null，为 null 时不带
	 */
	public void reportUser(String tuid, String type, String logiuid, String encpass, String note, String picUrl) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// Null means leave the field out entirely rather than send an empty value.
		if (note != null) {
			params.add(new BasicNameValuePair("note", note));
		}
		if (picUrl != null) {
			// The picture URL goes out under the key "pic".
			params.add(new BasicNameValuePair("pic", picUrl));
		}
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					// Read before the flag check, so any reply lacking content goes to
					// error(1007).
					String content = jsonObject.getString("content");
					if ("001".equals(flag)) {
						callBack.result(content);
					} else {
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {

		void result(String msg);

		void error(int errorCode);

		void handleErrorInfo(String flag, String content);
	}
}
