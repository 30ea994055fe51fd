/*
 * Submits a user's feedback text and contact details, then reports through the CallBack given at
 * construction. sendSuggestion sends content, contact, pass, user id and a fixed av of "1.3" to
 * the feedback script. A Handler on the calling thread's Looper maps the reply: "fail" becomes
 * error 1006, and unparsable JSON or a missing flag or content becomes 1007. Flag "001" passes the
 * content to succeed, and any other flag goes to handleErrorInfo.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackEngine {
	
    private String padapiPath = "coop-mobile-feedback.php";
	/**
	 * Must be non-null, because every branch of the handler calls it directly.
	 */
	private CallBack callBack;
		
	public FeedbackEngine(CallBack callBack) {
		this.callBack = callBack;
	}



	public void sendSuggestion(String contact, String content, String encpass, String logiuid) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		BasicNameValuePair strSuggest = new BasicNameValuePair("content",content);
		BasicNameValuePair strContact = new BasicNameValuePair("contact",contact);
		BasicNameValuePair accessToken = new BasicNameValuePair("encpass",encpass);
		BasicNameValuePair userId = new BasicNameValuePair("logiuid",logiuid);
		BasicNameValuePair av = new BasicNameValuePair("av","1.3");
		list.add(strSuggest);
		list.add(strContact);
		list.add(accessToken);
		list.add(userId);
		list.add(av);
		
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,padapiPath);
		// Bound to the calling thread's Looper, so sendSuggestion must run on a thread that has
		// one, and the callbacks run on that thread.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
                LogUtils.i("FeedbackEngine", "result_FeedbackEngine==" + result);
                if(!"fail".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						String flag = json.getString("flag");
						// getString throws for a missing key, so both flag and content must be
						// present before either callback branch runs.
						String responseContent = json.getString("content");
						if("001".equals(flag)){
							callBack.succeed(responseContent);
						}else{
							// This reads the same "content" value already held in responseContent.
							String content = json.getString("content");
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {//未联网
					callBack.error(1006);
				}
			}
		};
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler, url, list);
	}
	
	public interface CallBack{
		void succeed(String content);
		void handleErrorInfo(String flag, String content);
		void error(int errorCode);
	}
}
