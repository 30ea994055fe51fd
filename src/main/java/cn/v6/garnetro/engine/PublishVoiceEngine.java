/*
 * Sends a voice post to the server and reports the result through a PublishCallback. publishVoice
 * turns a PublishVoiceBean into form parameters and posts them asynchronously to voice-publish.php
 * under the radio base URL. A Handler then parses the JSON reply and calls at most one callback
 * method: publickSucess with the new message id when flag is "001", handleErrorInfo with the flag
 * and content for any other flag, or error(1006) when the network layer returns the literal
 * "fail". If the callback is null, the reply is parsed but nothing is reported.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.bean.PublishVoiceBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 发布语音
 *
 */
@SuppressLint("HandlerLeak")
public class PublishVoiceEngine {
	private PublishCallback callback;
	private String publishPagePath = "voice-publish.php";//发布语音
	
	public PublishVoiceEngine(PublishCallback callback) {
		this.callback = callback;
	}

	public void publishVoice(PublishVoiceBean bean){
		BasicNameValuePair encpass=new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
		// A null or empty bean field is sent as an empty string, so type, voiceUrl, lyricsId and
		// duration are always in the request, while replyId is sent only when present.
		BasicNameValuePair type=new BasicNameValuePair("type", TextUtils.isEmpty(bean.getType())?"":bean.getType());
		BasicNameValuePair voiceUrl=new BasicNameValuePair("voiceUrl", TextUtils.isEmpty(bean.getVoiceUrl())?"":bean.getVoiceUrl());
		BasicNameValuePair lyricsId=new BasicNameValuePair("lyricsId", TextUtils.isEmpty(bean.getLyricsId())?"":bean.getLyricsId());
		BasicNameValuePair duration=new BasicNameValuePair("duration", TextUtils.isEmpty(bean.getDuration())?"":bean.getDuration());
		
		String tailPadapi = this.publishPagePath;
		// The list returned by getBaseParamList is extended in place with the call-specific pairs,
		// in the order they are added below.
		List<BasicNameValuePair> params = HttpParamUtils.getBaseParamList();
		params.add(encpass);
		params.add(type);
		params.add(voiceUrl);
		params.add(lyricsId);
		params.add(duration);
		//仅在有回复id时才添加此字段
		if(!TextUtils.isEmpty(bean.getReplyId())){
			BasicNameValuePair replyId=new BasicNameValuePair("replyId",TextUtils.isEmpty(bean.getReplyId())?"":bean.getReplyId());
			params.add(replyId);
		}
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, tailPadapi);
		NetworkServiceSingleton networkService = NetworkServiceSingleton.createInstance();
		// A no-argument Handler binds to the calling thread's Looper, so publishVoice must be
		// called on a thread that has one, such as the main thread. The reply arrives there as a
		// Bundle string under "result".
		networkService.sendAsyncRequest(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.e("上传", "发布语音succeed  result:" + result);
				if (!"fail".equals(result)) {
					// If the JSON is malformed or the flag, content or id key is missing, the
					// error is only printed and no callback fires, so the caller never learns that
					// the call finished.
					try {
						JSONObject object = new JSONObject(result);
						String flag = object.getString("flag");
						if ("001".equals(flag)) {
							JSONObject contentObject = object.getJSONObject("content");
							// For example, the reply {"flag":"001","content":{"id":"42"}} leads to
							// publickSucess("42", "发布成功").
							String msgId=contentObject.getString("id");
							if(callback!=null){
								callback.publickSucess(msgId,"发布成功");
							}
						}else {
							if(callback!=null){
								callback.handleErrorInfo(flag, object.getString("content"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(callback!=null){
						callback.error(1006);
					}
				}
			}
		},url,params);
	}
	
	public interface PublishCallback{
		void publickSucess(String msgId,String msgStr);
		void handleErrorInfo(String flag,String msg);
		void error(int errCode);
	}
}
