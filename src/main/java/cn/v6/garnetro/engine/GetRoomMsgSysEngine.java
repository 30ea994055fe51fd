/*
 * Posts a 416 message body with a blocking OkHttp call and wraps the raw reply under "result", so
 * network errors come back as a value, not an exception.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.manager.OkHttpManager;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 416 消息取房间系统消息，同步执行（调用方在工作线程）
 */
public class GetRoomMsgSysEngine {

	private String padapi = "room-getRoomMsgSys.php";

	/**
	 * @param data 416 消息内容
	 * @return {"result": 回答正文}，请求失败时正文为 "fail"
	 */
	public JSONObject getRoomMsgSys(String data) throws JSONException {
		String result = "fail";
		FormBody body = new FormBody.Builder()
				.add("padapi", padapi)
				.add("data", data)
				.build();
		Request request = new Request.Builder().url(UrlStrs.URL_INDEX_INFO).post(body).build();
		// execute() blocks, so this must not run on the main thread; try-with-resources closes the
		// response.
		try (Response response = OkHttpManager.getInstance().getOkHttpClient(0).newCall(request).execute()) {
			// A non-2xx status, a null body or any exception leaves result as "fail".
			if (response.isSuccessful() && response.body() != null) {
				result = response.body().string();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("result", result);
		return jsonObject;
	}
}
