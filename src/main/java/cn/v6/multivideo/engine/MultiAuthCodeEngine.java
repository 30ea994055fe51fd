/*
 * Runs a two-step auth-code flow against the index endpoint. getAuthCode requests a code and
 * verifyAuthCode submits one. Both send logiuid and encpass as request params and put the endpoint
 * selector in URL query pairs, then hand an AuthCodeHandler to the async network service. The
 * handler unwraps the flag/content envelope: flag "001" passes content to the per-call success
 * listener, any other flag goes to handleErrorInfo, and the shared failedListener also receives
 * 1006 for a "fail" result or 1007 for unparsable JSON. The per-call callbacks only see success
 * data.
 */
package cn.v6.multivideo.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.multivideo.bean.MultiAuthCodeBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:MultiAuthCodeEngine</p>
 * <p>Description:获取6票认证码并校验
 * 
 */
public class MultiAuthCodeEngine {
	protected static final String TAG = "AuthCodeEngine";
	/**
	 * Shared by every request from this engine. The handler throws if it is null when a response
	 * arrives, even a successful one.
	 */
	private OnRequestFailedListener failedListener;

	public MultiAuthCodeEngine(OnRequestFailedListener failedListener) {
		this.failedListener = failedListener;
	}
	
	/**
	 * 
	 * @param logiuid
	 * @param encpass
	 * @param callback 回调
	 */
	public void getAuthCode(String logiuid,String encpass,
			final GetAuthCodeCallBack callback){
		// Credentials go in the params list, separate from the URL query pairs built below.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		//用户的id
		BasicNameValuePair logiuidNameValuePair = new BasicNameValuePair("logiuid", logiuid);
		//登录时的encpass
		BasicNameValuePair encpassNameValuePair = new BasicNameValuePair("encpass", encpass);
		params.add(logiuidNameValuePair);
		params.add(encpassNameValuePair);
		
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		BasicNameValuePair act=new BasicNameValuePair("act", "exchange6coin");
		BasicNameValuePair padapi=new BasicNameValuePair("padapi", "auth-getAuthCode.php");
		//定制渠道id：app
		nameValuePairs.add(act);
    	nameValuePairs.add(padapi);
		// The extra app=115 pair is added only when AppInfoUtils.isYiBanPackageName() returns
		// true.
		if (AppInfoUtils.isYiBanPackageName()) {
			BasicNameValuePair app = new BasicNameValuePair("app", "115");
			nameValuePairs.add(app);
		}
    	String url=UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new AuthCodeHandler(new OnRequestSuccessListener() {
			
			@Override
			public void onRequestSuccess(String result) {
				MultiAuthCodeBean authCodeBean = JsonParseUtils.json2Obj(result, MultiAuthCodeBean.class);
				// callback must be non-null. It gets the bean parsed from the content string, not
				// the whole response.
				callback.success(authCodeBean);
				
			}
		}, failedListener), url, params);

		
	}
	
	/**
	 * 
	 * @param logiuid
	 * @param encpass
	 * @param code 验证码
	 * @param callback
	 */
    public void verifyAuthCode(String logiuid,String encpass,String code,final VerifyAuthCodeCallBack callback){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		//用户的id
		BasicNameValuePair logiuidNameValuePair = new BasicNameValuePair("logiuid", logiuid);
		//登录时的encpass
		BasicNameValuePair encpassNameValuePair = new BasicNameValuePair("encpass", encpass);
		params.add(logiuidNameValuePair);
		params.add(encpassNameValuePair);
		
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
		// The code travels in the URL query pairs with the padapi name, while the credentials stay
		// in params.
		BasicNameValuePair codeNameValuePair=new BasicNameValuePair("code", code);
		BasicNameValuePair padapi=new BasicNameValuePair("padapi", "auth-exchangeCoin.php");
		//验证码
    	nameValuePairs.add(codeNameValuePair);
		//PadapiName
    	nameValuePairs.add(padapi);
    	String url=UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, nameValuePairs);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new AuthCodeHandler(new OnRequestSuccessListener() {
			
			@Override
			public void onRequestSuccess(String result) {
				// Receives the raw content string without parsing.
				callback.success(result);
			}
		}, failedListener), url, params);
    	
    }
	
	/** 
	 * 认证码请求结果 handler
	 */
	private class AuthCodeHandler extends Handler {
		private OnRequestSuccessListener successListener;
		private OnRequestFailedListener failedListener;
		
		public AuthCodeHandler(OnRequestSuccessListener successListener, OnRequestFailedListener failedListener) {
			this.successListener = successListener;
			this.failedListener = failedListener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Checked before the result is read, so a null listener throws for every response,
			// including "fail".
			if (failedListener == null) {
				throw new IllegalArgumentException("没有失败回调监听");
			}
			String result = msg.getData().getString("result");
			LogUtils.i(TAG, "result ::" + result);
			// A literal "fail" result means the request itself failed and becomes error 1006. Only
			// other results are parsed as JSON.
			if (!"fail".equals(result)) {
				//访问成功,处理数据
				try {
					JSONObject obj = new JSONObject(result);
					// getString throws when a key is missing, so a reply without flag or content
					// reports 1007, even when its flag would be "001".
					String flag = obj.getString("flag");
					String content = obj.getString("content");
					if ("001".equals(flag)) {
						if (successListener == null) {
							throw new IllegalArgumentException("没有成功回调监听");
						}
						successListener.onRequestSuccess(content);
					} else {
						failedListener.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					failedListener.error(1007);
				}
			} else {
				failedListener.error(1006);
			}
		}

		
	}
	
	/**
	 * <p>Title:OnRequestSuccessListener</p>
	 * <p>Description:请求成功的回调</p>
	 * 
	 */
	public interface OnRequestSuccessListener {
		void onRequestSuccess(String result);
	}
	
	public interface OnRequestFailedListener {
		void error(int errorFlag);
		void handleErrorInfo(String flag, String content);
	}
	
	public interface GetAuthCodeCallBack {
		void success(MultiAuthCodeBean multiAuthCodeBean);
		void error(int errorFlag);
		void handleErrorInfo(String flag, String errContent);
	}
	
	public interface VerifyAuthCodeCallBack{
		void success(String result);
	}
}
