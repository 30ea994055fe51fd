/*
 * Fetches the rules for exchanging one currency for another and delivers them to the callback
 * given at construction. buildParams adds rid and type only when they are non-empty. The Handler
 * reads flag and content as strings. On flag "001" it parses content into MultiExchangeRulesBean
 * and calls success, or reports 1007 if parsing yields null. Other flags go to handleErrorInfo,
 * "fail" results report 1006, and JSON errors report 1007.
 */
package cn.v6.multivideo.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.multivideo.bean.MultiExchangeRulesBean;
import cn.v6.garnetro.NameValuePair;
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

/**
 * Silences the lint warning about the anonymous Handler created in sendRequest.
 */
@SuppressLint("HandlerLeak")
public class MultiGetExchangeTicket6ToDiamond6RulesEngine {

	private CallBack callback;

	public MultiGetExchangeTicket6ToDiamond6RulesEngine(CallBack callback) {
		this.callback = callback;
	}

	/**
	 * 获取6豆兑换6钻规则
	 *
	 * @param encpass  登陆时返回的encpass
	 * @param logiuid  登陆的用户id
	 * @param rid      房间id，为空时不传
	 * @param type     类型，为空时不传
	 */
	public void sendRequest(String encpass, String logiuid, String rid, String type) {
		//构建请求路径
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "videoLove-bill-exchangeOptions.php");
		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if (!"fail".equals(result)) {
					//访问成功,处理数据
					try {
						JSONObject obj = new JSONObject(result);
						String flag = obj.getString("flag");
						// content is read as a string in both branches. Success parses that string
						// again with json2Obj, and errors forward it unchanged.
						String content = obj.getString("content");
						if ("001".equals(flag)) {
							LogUtils.d("exchange_rules_result", result);
							MultiExchangeRulesBean multiExchangeRulesBean = JsonParseUtils.json2Obj(content, MultiExchangeRulesBean.class);
							// A null bean counts as a parse failure and gets the same 1007 code as
							// malformed JSON.
							if (multiExchangeRulesBean == null) {
								callback.error(1007);
							} else {
								callback.success(multiExchangeRulesBean);
							}
						} else {
							callback.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callback.error(1007);
						e.printStackTrace();
					}
				} else {
					callback.error(1006);
				}
			}
		}, url, buildParams(encpass, logiuid, rid, type));
	}

	/**
	 * 构建请求参数
	 */
	private List<NameValuePair> buildParams(String encpass, String logiuid, String rid, String type) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		// A null or empty rid or type is left out of the request entirely rather than sent blank.
		if (!TextUtils.isEmpty(rid)) {
			params.add(new BasicNameValuePair("rid", rid));
		}
		if (!TextUtils.isEmpty(type)) {
			params.add(new BasicNameValuePair("type", type));
		}
		// av=1.3 is sent with every request, after the optional pairs.
		params.add(new BasicNameValuePair("av", "1.3"));
		return params;
	}

	public interface CallBack {
		void success(MultiExchangeRulesBean multiExchangeRulesBean);

		void error(int errorFlag);

		void handleErrorInfo(String flag, String errContent);
	}
}
