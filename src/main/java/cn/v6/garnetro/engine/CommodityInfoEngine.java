/*
 * Loads shop goods for one type and hands back a bean whose class depends on that type.
 * getShopItems posts type, rid and the login fields; the reply handler, running on the caller's
 * Looper, first rejects transport failures and non-"001" flags, then parses the content object and
 * picks the callback from the type the request was made with.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.GuardPropBean;
import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品信息：座驾（type "car"）、守护（"guard"）与其余商品（vip、卡）
 */
public class CommodityInfoEngine {

	private String padapi = "coop-mobile-getShopItems.php";
	/**
	 * Dereferenced without a null check in the reply handler, so it must be non-null before a
	 * request is sent.
	 */
	private CallBack callBack;

	public CommodityInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * type is final so the anonymous handler can still read it when the reply comes back.
	 */
	public void getShopItems(String encpass, String logiuid, String rid, final String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", padapi));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("type", type));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					// On error content is read as a string; on success it must be a JSON object,
					// otherwise getJSONObject throws and error(1007) is reported.
					if (!"001".equals(flag)) {
						callBack.handleErrorInfo(flag, jsonObject.getString("content"));
						return;
					}
					String content = jsonObject.getJSONObject("content").toString();
					// Example: type "car" yields gotShopCars, "guard" yields success, and anything
					// else, including null, yields gotShopItems with a ShopItemBean.
					if ("car".equals(type)) {
						callBack.gotShopCars(JsonParseUtils.json2Obj(content, ShopItemCarBean.class));
					} else if ("guard".equals(type)) {
						callBack.success(JsonParseUtils.json2Obj(content, GuardPropBean.class));
					} else {
						callBack.gotShopItems(JsonParseUtils.json2Obj(content, ShopItemBean.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {

		void gotShopItems(ShopItemBean shopItemBean);

		void gotShopCars(ShopItemCarBean shopItemCarBean);

		void success(GuardPropBean propBean);

		void error(int errorCode);

		void handleErrorInfo(String flag, String msg);
	}
}
