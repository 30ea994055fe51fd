/*
 * Forwards a blog post, optionally commenting as well, and returns the new post parsed as
 * WeiBoListMsgBean. retransmitBlog posts the post id, text, both "1"/"0" switches and the login
 * fields; the reply handler on the caller's Looper parses content as an object on success and
 * reads it as a message string on failure.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发动态，成功时返回新动态
 */
public class RetransmitEngine {

	private String padapi = "coop-mobile-forwardBlog.php";
	/**
	 * Must be non-null; the reply handler uses it unchecked.
	 */
	private CallBack callBack;

	public RetransmitEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param comment 是否同时评论（"1"/"0"）
	 * @param forward 是否转发原动态（"1"/"0"）
	 */
	public void retransmitBlog(String mid, String content, String comment, String forward, String logiuid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("mid", mid));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("comment", comment));
		params.add(new BasicNameValuePair("forward", forward));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// The anonymous Handler binds to the calling thread's Looper, and every callback is
		// delivered on that thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					// 1006 covers transport failure only; 1007 covers a reply that is not the
					// expected JSON.
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					// On "001" content must be a JSON object; if the server sends text instead,
					// getJSONObject throws and error(1007) follows.
					if ("001".equals(flag)) {
						// json2Obj receives the content object serialized back to text.
						callBack.result(JsonParseUtils.json2Obj(jsonObject.getJSONObject("content").toString(), WeiBoListMsgBean.class));
					} else {
						callBack.handleErrorInfo(flag, jsonObject.getString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {

		void result(WeiBoListMsgBean weiBoListMsgBean);

		void handleErrorInfo(String flag, String msg);

		void error(int errorCode);
	}
}
