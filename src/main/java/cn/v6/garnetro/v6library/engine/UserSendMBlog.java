/*
 * Posts a new micro-blog message to the server and reports the outcome through a caller-supplied
 * callback. SendMBlog builds the form parameters, then hands them, a response handler and the
 * endpoint URL to the shared network service, which sends the request asynchronously. When the
 * reply arrives, the handler reads the result string and parses its JSON envelope. It then calls
 * exactly one of the three CallBack methods.
 */
package cn.v6.garnetro.v6library.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.MBlogResult;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发新微吧的接口
 */
@SuppressLint("HandlerLeak")
public class UserSendMBlog {


	/**
	 * Receives the outcome of a post. handleResult is called when the flag is "001",
	 * handleErrorInfo for any other flag, and error for a failed request or unparseable reply.
	 */
	public interface CallBack {

		void handleResult(MBlogResult mBlogResult);

		void handleErrorInfo(String errorCode, String errorMessage);
		
		/**
		 * Receives 1006 when the request result is "fail", and 1007 when the reply's JSON cannot
		 * be read.
		 */
		void error(int errorCode);
	}

	protected static final String TAG = "UserSendMBlog";
	/**
	 * Endpoint name appended to the base URL as the padapi query value.
	 */
	private String padApiPath = "message-message_add.php";
	private CallBack callBack;

	public UserSendMBlog(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * keyword must be non-null because equals is called on it. Must run on a thread with a Looper,
	 * since the no-argument Handler binds to the calling thread's Looper.
	 */
	public void SendMBlog(String mblogTxt, String keyword,
			JSONObject jsonobj, String encpass, String uid) {
		List<BasicNameValuePair> urlParameters = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair msgPair = new BasicNameValuePair("msg", mblogTxt);
		BasicNameValuePair keywordPair = new BasicNameValuePair("src", keyword);
		BasicNameValuePair encpassPair = new BasicNameValuePair("encpass",
				encpass);
		BasicNameValuePair uidPair = new BasicNameValuePair("logiuid", uid);
		BasicNameValuePair avpair = new BasicNameValuePair("av", "1.3");
		urlParameters.add(msgPair);
		// An empty keyword leaves out the src parameter entirely, instead of sending it as an
		// empty value.
		if (!keyword.equals("")) {
			urlParameters.add(keywordPair);
		}
		urlParameters.add(encpassPair);
		urlParameters.add(uidPair);
		urlParameters.add(avpair);

		NetworkServiceSingleton
				.createInstance()
				.sendAsyncRequest(
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								String resultString = msg.getData()
										.getString("result");
								LogUtils.i(TAG, resultString);
								// A literal "fail" result means the request itself failed, so
								// parsing is skipped.
								if (!"fail".equals(resultString)) {
									try {
										JSONObject jsonObject = new JSONObject(resultString);
										// getString throws JSONException if flag or content is
										// missing, which routes to error(1007).
										String flag = jsonObject.getString("flag");
										String content = jsonObject.getString("content");
										if ("001".equals(flag)) {
											// On success, content holds the result object as JSON
											// text and is mapped to MBlogResult.
											MBlogResult mBlogResult = JsonParseUtils.json2Obj(content, MBlogResult.class);
											callBack.handleResult(mBlogResult);
										}else{
											callBack.handleErrorInfo(flag, content);
										}
									} catch (JSONException e) {
										callBack.error(1007);
										e.printStackTrace();
									}
								}else{
									callBack.error(1006);
								}

							}
						}, UrlStrs.URL_INDEX_INFO + "?padapi=" + padApiPath,urlParameters);
	}

}
