package cn.v6.garnetro.v6library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParseUtils
 * 
 */
public class JsonParseUtils {

	/**
	 * Gson keeps no per-call state, so one instance serves all callers.
	 */
	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}

	/**
	 * 根据key和json取int
	 * @param json json对象
	 * @param key 主键
	 * @return
	 */
	public static int getInt(JSONObject json, String key) {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
			// -1 is also returned for a missing or non-numeric key, so it cannot be told apart
			// from a stored -1.
			return -1;
		}
	}

	/**
	 * 根据key和json取json对象
	 * @param json json对象
	 * @param key 主键
	 * @return
	 */
	public static JSONObject getJSONObject(JSONObject json, String key) {
		try {
			return json.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据key和json取string
	 * @param json json对象
	 * @param key 主键
	 * @return
	 */
	public static String getString(JSONObject json, String key) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key gives "" rather than null.
			return "";
		}
	}

	/**
	 * 判断字符串是否是json对象
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static boolean isJson(String jsonStr) {
		JsonParser parser = new JsonParser();
		try {
			// Valid JSON that is not an object, such as an array or a number, also returns false.
			return parser.parse(jsonStr).isJsonObject();
		} catch (JsonSyntaxException e) {
			return false;
		}
	}

	/**
	 * 判断字符串是否是json数组
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static boolean isJsonArray(String jsonStr) {

		JsonParser parser = new JsonParser();
		try {
			return parser.parse(jsonStr).isJsonArray();
		} catch (JsonSyntaxException e) {
			return false;
		}
	}

	/**
	 * 将json ==> list。
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T json2List(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 将json ==> javaBean <br/>
	 * 通过反射的方式将json解析为实体类，有些服务器返回json字符串不规范，此时解析存在错误 <br/>
	 * 使用带Type参数的json2Obj更符合请求服务器返回的数据解析 <br/>
	 * 是的，当服务器返回的json字符串错误时，你可以选择使用json2Obj(json, type)<br/>
	 * 
	 * @param json
	 * @param cls
	 * @return
	 */
	public static <T> T json2Obj(String json, Class<T> cls) {
		try {
			// Any parse error, including malformed server JSON, gives null instead of throwing.
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 将javabean类转为json字符串
	 * 
	 * @param javaBean
	 * @return
	 */
	public static <T> String obj2Json(T javaBean) {
		return gson.toJson(javaBean);
	}

	/**
	 * JsonParseUtils.json2Obj方法有些时候根据Type找不到对应的解析器,所以解析请求服务器返回的json数据 时需通过TypeToken获取type，通过gsoin.fromJson更为准确快捷
	 * 
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T json2Obj(String json, Type type) {
		// Unlike the Class overload, this one lets JsonSyntaxException reach the caller.
		return gson.fromJson(json, type);
	}

}
