/*
 * Updates the user's signature text (mood). It posts encpass, logiuid and mood to the setUserMood
 * padapi script and reports the reply to the callback given to the constructor. "fail" gives
 * error(1006) and unparsable JSON gives error(1007). Flag "001" gives result, and other flags go
 * to handleErrorInfo.
 */
package cn.v6.garnetro.engine;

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

/**
 * Description：个性签名Engine
 *
 */
public class SignModifyEngine {
	
	private CallBack callBack;
	/**
	 * Script name that getPadapiUrl attaches to UrlStrs.URL_INDEX_INFO.
	 */
	private String moodPadapi = "user-setUserMood.php";//设置个性签名
	
	public SignModifyEngine(CallBack cb){
		this.callBack = cb;
	}
	
	/**
	 * result receives the server content together with the mood that was sent, so the caller can
	 * show the new value without another request.
	 */
	public interface CallBack{
		public void result(String content, String mood);
		public void error(int type);
		public void handleErrorInfo(String flag,String content);
		
	}

	/**
	 * 修改个人签名
	 * @param mood
	 * @param logiuid
	 * @param encpass 加密验证值
	 */
	public void modifySign(final String mood,final String logiuid,String encpass) {		
		
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,moodPadapi);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair enCodeParam = new BasicNameValuePair("encpass", encpass);//加密验证字段
		NameValuePair uidParam = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair moodParam = new BasicNameValuePair("mood",mood);
		params.add(enCodeParam);
		params.add(uidParam);
		params.add(moodParam);
		
		// The Handler binds to the Looper of the thread that called modifySign, and the callback
		// runs there.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                if(result.equals("fail")){
                	callBack.error(1006);
                }else{
                	try {
            			JSONObject jsonObj = new JSONObject(result);
            			String flag = jsonObj.getString("flag");
            			// content is read inside each branch, so a reply with a flag but no
            			// content still falls to the catch and reports 1007.
            			if(flag.equals("001")){
            				String content = jsonObj.getString("content");
            				callBack.result(content,mood);
            			}else{
            				callBack.handleErrorInfo(flag, jsonObj.getString("content"));
            			}
                	} catch (JSONException e) { 
                		callBack.error(1007);
                		e.printStackTrace();
                	}
                }
                // The base handleMessage runs only after the callback has been notified.
                super.handleMessage(msg);
            }}, url, params);
	}
}
