/*
 * Posts a recorded voice message's details to the IM voice endpoint and reports the result through
 * a caller-supplied CallBack. sendVoice packs the login id, encpass, target id, file name and
 * duration into form pairs and fires an asynchronous request. It then parses the reply inside a
 * Handler bound to the calling thread. A reply flag of "001" yields a parsed ImVoiceBean, and any
 * other flag passes flag and content to handleErrorInfo. A "fail" result or an unparsable reply
 * goes to error with a numeric code. event_Chatting and clientId are handed back unchanged so the
 * caller can match each reply to its send.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.bean.im.ImVoiceBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImVoiceSendEngine {

	private String voicePhpPath = "im-msg_voice.php";

	protected static final String TAG = ImVoiceSendEngine.class
			.getSimpleName();

	/**
	 * Receives every outcome of sendVoice; it is set once by the constructor and invoked on the
	 * Handler's thread.
	 */
	private CallBack callBack;



	public ImVoiceSendEngine(CallBack callBack) {

		this.callBack = callBack;

	}

	public void sendVoice(String tuid,String fileName,String second,String encpass,String logiuid,final String event_Chatting,final String clientId) {

		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair logiuid_ = new BasicNameValuePair("logiuid",logiuid);
		BasicNameValuePair encpass_ = new BasicNameValuePair("encpass",encpass);
		BasicNameValuePair tuid_ = new BasicNameValuePair("tuid",tuid);
		BasicNameValuePair voiceUrl = new BasicNameValuePair("voiceUrl",fileName);
		BasicNameValuePair second_ = new BasicNameValuePair("second",second);
		list.add(logiuid_);
		list.add(encpass_);
		list.add(tuid_);
		list.add(voiceUrl);
		list.add(second_);
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, voicePhpPath);
		// new Handler() binds to the calling thread's Looper, so sendVoice must be called from a
		// thread that has one, and all callbacks run on that thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				String response = msg.getData().getString("result");
				LogUtils.i(TAG, "result_sendVoice==" + response);
				// Code 1006 marks the "fail" result and 1007 marks a reply that cannot be parsed
				// as JSON holding flag and content.
				if (!"fail".equals(response)) {
					try {
						JSONObject json = new JSONObject(response);
						String flag = json.getString("flag");
						if("001".equals(flag)) {
							ImVoiceBean voiceBean = JsonParseUtils.json2Obj(json.getString("content"), ImVoiceBean.class);
					        	callBack.sendVoiceSucceed(voiceBean, event_Chatting);
							}else {
						        String content = json.getString("content");
						        callBack.handleErrorInfo(flag, content, event_Chatting, clientId);
							}
				      } catch (JSONException e) {
				    	  callBack.error(1007, event_Chatting, clientId);
				      }
				}else{
					callBack.error(1006, event_Chatting, clientId);
				}
			}
		}, url, list);
		// 日志中不输出encpass
		List<BasicNameValuePair> loggedList = new ArrayList<BasicNameValuePair>(list);
		// A copy is used so the list handed to the request is left intact while encpass is dropped
		// from the logged form.
		loggedList.remove(encpass_);
		LogUtils.i(TAG, "list="+loggedList.toString());

	}
	public interface CallBack {
		void sendVoiceSucceed(ImVoiceBean bean, String event_Chatting);

		void error(int errorType, String event_Chatting, String clientId);

		void handleErrorInfo(String flag, String content, String event_Chatting, String clientId);
	}
}
