/*
 * Turns a JSON socket reply holding flag, t and content into a VmSocktResponseBean. Flag "001"
 * parses content into the requested type through JsonParseUtils; any other flag keeps content as
 * the msg text.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.bean.VmSocktResponseBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class VmTcpParseUtils {

	/**
	 * 解析成对象
	 * 请求码：001---》content解析为对象
	 * 其他---》content作为msg
     */
	public static <T> VmSocktResponseBean<T> parse(String responseString, Class<T> valueType) {
		VmSocktResponseBean<T> response = new VmSocktResponseBean<T>();
		// A missing key or malformed JSON is caught and printed. The bean is returned with
		// whatever fields were set before the failure.
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			String flag = jsonObject.getString("flag");
			String t = jsonObject.getString("t");
			response.flag = flag;
			response.t = t;
			if("001".equals(flag)){
				response.content = JsonParseUtils.json2Obj(jsonObject.getString("content"), valueType);
			}else{
				response.msg = jsonObject.getString("content");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Same as the Class overload, for generic Type targets, but t is not read.
	 */
	public static <T> VmSocktResponseBean<T> parse(String responseString, Type type) {
		VmSocktResponseBean<T> response = new VmSocktResponseBean<T>();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			String flag = jsonObject.getString("flag");
			response.flag = flag;
			if("001".equals(flag)){
				response.content = JsonParseUtils.json2Obj(jsonObject.getString("content"), type);
			}else{
				response.msg = jsonObject.getString("content");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
