/*
 * Fetches a user's stock gift list from the server and reports the outcome through the CallBack
 * given at construction. getGiftList sends the login id, encpass and fixed from and av values to
 * the index URL with the padapi page appended, and a Handler parses the reply. Flag "001" turns
 * the content array into RepertoryGiftListBean objects, and any other flag passes flag and content
 * to handleErrorInfo. Network or parse failures call error with 1006 or 1007.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.bean.RepertoryGiftListBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepertoryGiftListEngine {

	private CallBack callBack;

	protected static final String TAG = "GetGiftListEngine";
	
	// 请求地址
	private String padApiPage = "user-reLvCard.php";
	private String fromClient = "client";

	public RepertoryGiftListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取库存礼物列表
	 * @param logiuid
	 * @param encpass
	 */
	public void getGiftList(String logiuid, String encpass) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair from = new BasicNameValuePair("from", fromClient);
		BasicNameValuePair padBean = new BasicNameValuePair("logiuid",
				logiuid);
		BasicNameValuePair token = new BasicNameValuePair("encpass", encpass);
		BasicNameValuePair av = new BasicNameValuePair("av", "1.5");
		
		params.add(from);
		params.add(padBean);
		params.add(token);
		params.add(av);
		 

		// The Handler is created with the calling thread's Looper, so getGiftList must run on a
		// thread that has one, and all callbacks arrive on that thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				String result = b.getString("result");
				// Any result other than "fail" is treated as a server reply and parsed as JSON.
				if (!"fail".equals(result)) {
					try {
						JSONObject resultObj = new JSONObject(result);
						String flag = resultObj.getString("flag");
						if ("001".equals(flag)) { 
							//返回数据
							List<RepertoryGiftListBean> repertoryGiftList = new ArrayList<RepertoryGiftListBean>();
							// An empty content string gives the callback an empty list. A missing
							// content key, or content that is not an array, throws JSONException
							// and ends in error(1007).
							if(!TextUtils.isEmpty(resultObj.getString("content"))){
								JSONArray arr = resultObj.getJSONArray("content");
								for (int i = 0; i < arr.length(); i++) {
									JSONObject content = arr.getJSONObject(i);
									String json = content.toString();
									RepertoryGiftListBean giftList = JsonParseUtils.json2Obj(json, RepertoryGiftListBean.class);
									repertoryGiftList.add(giftList);
								}
							}
							//回调给UI
							callBack.resultGiftList(repertoryGiftList);
						} else {//请求数据失败
							// Read with getString, so an error reply without content also ends in
							// error(1007) instead of handleErrorInfo.
							String content = resultObj.getString("content");
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {//网络连接失败
					callBack.error(1006);
				}
			}
		}, UrlStrs.URL_INDEX_INFO+"?padapi="+padApiPage , params);
	}
	
	public interface CallBack {
		/**
		 * 返回数据给UI
		 * @param repertoryGiftList
		 */
		public void resultGiftList(List<RepertoryGiftListBean> repertoryGiftList);

		/**
		 * 网络请求返回错误标识
		 * 
		 * @param flag
		 *            返回的flag
		 * @param content
		 *            返回提示信息
		 */
		public void handleErrorInfo(String flag, String content);

		/**
		 * 网络请求失败(1006)或解析出错(1007)
		 */
		public void error(int what);
	}
}
