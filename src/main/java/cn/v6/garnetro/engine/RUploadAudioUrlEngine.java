/*
 * Registers or updates a voice skill on the server once its audio URL is known. sendVoice posts
 * the bean's sid, network audio URL and seconds with a fixed price of 1, using the update page
 * when the bean's state is "1" and the add page otherwise. The Handler reply stores the server's
 * success text on the bean and passes the bean to handleInfo, sends other flags to
 * handleErrorInfo, and reports error(1006) when the network layer returns "fail".
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.bean.UploadVoiceBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 发布技能
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class RUploadAudioUrlEngine{
	private CommonCallBack callback;
	private String addSkillPagePath = "skill-addSkill.php";//添加技能
	private String updateSkillPagePath = "skill-updateSkill.php";//修改技能
	
	public RUploadAudioUrlEngine(CommonCallBack callback) {
		this.callback=callback;
	}

	/**
	 * sid, netVoiceUrl and seconds are sent as they are, with no empty checks; uploadAudioFile is
	 * the path that fills sid and netVoiceUrl.
	 */
	public void sendVoice(final UploadVoiceBean bean){
		BasicNameValuePair encpass=new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
		BasicNameValuePair uid=new BasicNameValuePair("uid", UserInfoUtils.getLoginUID());
		BasicNameValuePair sid=new BasicNameValuePair("sid",bean.getSid());
		BasicNameValuePair price=new BasicNameValuePair("price", "1");
		BasicNameValuePair audio=new BasicNameValuePair("audio", bean.getNetVoiceUrl());
		BasicNameValuePair duration=new BasicNameValuePair("duration", bean.getSeconds());
		// For example, state "1" posts to skill-updateSkill.php, while null, "0" or any other
		// value posts to skill-addSkill.php.
		String tailPadapi = "1".equals(bean.getState())?updateSkillPagePath:addSkillPagePath;
		List<BasicNameValuePair> params = HttpParamUtils.getBaseParamList();
		params.add(encpass);
		params.add(uid);
		params.add(sid);
		params.add(price);
		params.add(audio);
		params.add(duration);
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, tailPadapi);
		NetworkServiceSingleton networkService = NetworkServiceSingleton.createInstance();
		networkService.sendAsyncRequest(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.e("上传", "上传音频地址succeed  result:" + result);
				if (!"fail".equals(result)) {
					// Parse errors are only printed, so no callback fires for a malformed reply.
					try {
						JSONObject object = new JSONObject(result);
						String flag = object.getString("flag");
						if ("001".equals(flag)) {
							String content = object.getString("content");
							// On success content is a plain string, kept on the bean as the upload
							// success hint before the bean is handed to handleInfo.
							bean.setUploadSucessHint(content);
							if(callback!=null){
								callback.handleInfo(bean);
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
}
