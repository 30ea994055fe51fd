/*
 * Fetches the recharge details for one game id and delivers them as a GamePayInfoBean through the
 * CallBack given at construction. getGamePayInfo sends encpass, uid and gid to the paygame script,
 * then parses the reply in a Handler on the calling thread. When the flag is "001", the "content"
 * object is copied into the bean: name, gold name, the list of amounts, price, an optional server
 * list turned into key/value maps, and a memo. Other flags go to handleErrorInfo, a "fail" reply
 * to error(1006), and any JSON error to error(1007).
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GamePayInfoBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水晶充值
 */
@SuppressLint("HandlerLeak")
public class PayGameEngine {
	protected static final String TAG = "PayGameEngine";
	private CallBack callBack;
	/**
	 * The script name passed to UrlUtils.getPadapiUrl to build the request URL.
	 */
	private String scriptName = "coop-mobile-paygame.php";

	public PayGameEngine(CallBack callBack) {
		this.callBack = callBack;
	}
	/**
	 * 根据gid获取水晶充值金额及价格
	 * @param encPass
	 * @param uid
	 * @param gid
	 */
	public void getGamePayInfo(String encPass,String uid,String gid){
		String api = "";
		api = scriptName;
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, api);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG,"result_" +TAG+"==" + result);
				if(!"fail".equals(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						// content is read as a string first so the error branch can pass it on; on
						// success the same key is read again as an object.
						String content = jsonObject.getString("content");
						if(flag.equals("001")){
							JSONObject jsonContent = jsonObject.getJSONObject("content");
							GamePayInfoBean gamePayInfoBean = new GamePayInfoBean();
							gamePayInfoBean.setName(jsonContent.getString("name"));
							gamePayInfoBean.setGoldName(jsonContent.getString("goldName"));
							List<String> gold_nums = new ArrayList<String>();
							JSONArray goldNumJSONArray = jsonContent.getJSONArray("goldNum");
							// Every entry of goldNum is kept as text, in server order; an empty
							// array gives an empty list.
							for(int j=0;j<goldNumJSONArray.length();j++){
								gold_nums.add(goldNumJSONArray.getString(j));
							}
							gamePayInfoBean.setGoldNum(gold_nums);
							gamePayInfoBean.setGoldPrice(jsonContent.getString("goldPrice"));
							List<Map<String,String>> sidMapList = new ArrayList<Map<String,String>>();
							// sidList is optional: when the key is missing or its text is empty,
							// the bean gets an empty list instead of null.
							if(jsonContent.has("sidList") && !TextUtils.isEmpty(jsonContent.getString("sidList"))){
								JSONArray sidListJSONArray = jsonContent.getJSONArray("sidList");
								String sidListJSONArrayItem;
								for(int j=0;j<sidListJSONArray.length();j++){
									// Each item comes back as an object in text form. It is parsed
									// and each key-value pair becomes one map. Example:
									// {"3":"abc"} gives k "3" and v "abc".
									sidListJSONArrayItem = sidListJSONArray.getString(j);
									LogUtils.i(TAG,"sidListJSONArray["+j+"]=" + sidListJSONArrayItem);
									JSONObject sidItem = new JSONObject(sidListJSONArrayItem);
									Iterator<String> sidKeys = sidItem.keys();
									while(sidKeys.hasNext()){
										// An item with several keys gives one map per key; for
										// example, {"3":"abc","4":"def"} adds two maps to the
										// list.
										String sidKey = sidKeys.next();
										Map<String,String> sidMap = new HashMap<String, String>();
										sidMap.put("k", sidKey);
										sidMap.put("v", sidItem.getString(sidKey));
										sidMapList.add(sidMap);
									}
								}
							}
							gamePayInfoBean.setSidList(sidMapList);
							gamePayInfoBean.setMemo(jsonContent.getString("memo"));
							callBack.handleResult(gamePayInfoBean);
						} else {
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
		}, url, buildParams(encPass, uid, gid));

	}
	
	/**
	 * All three pairs are always sent, even when a value is null or empty, and always in the order
	 * encpass, uid, gid.
	 */
	private List<NameValuePair> buildParams(String encPass, String uid, String gid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(
				"encpass", encPass));
		params.add(new BasicNameValuePair(
				"uid", uid));
		params.add(new BasicNameValuePair(
				"gid", gid));
		return params;
	}
	
	public interface CallBack {
		public void handleResult(GamePayInfoBean gamePayInfoBeans);

		public void error(int flag);

		public void handleErrorInfo(String code, String strInfo);
	}
}
