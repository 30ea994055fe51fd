/*
 * Sends the user's credentials, room id and webjwd value to the location upload address as one
 * encrypted, URL-encoded p query value, and only logs the reply. The four values go into a JSON
 * array in this fixed order before encryption. The reply handler is bound to the main looper
 * whatever thread calls uploadLocation.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;

public class LocationUploadEngine {
	public void uploadLocation(String logiuid, String encpass, String rid,
			String webjwd) {
		JSONArray jsonArr = new JSONArray();
		jsonArr.put(logiuid);
		jsonArr.put(encpass);
		jsonArr.put(rid);
		jsonArr.put(webjwd);
		String encrypted = SocketUtil.encryptContent(jsonArr.toString());
		LogUtils.d("LocationUploadEngine", encrypted);

		try {
			String urlParam = "?p=" + URLEncoder.encode(encrypted, "UTF-8") + "2";
			String url = UrlStrs.LOCATION_UPLOAD_URL + urlParam;
			NetworkServiceSingleton.createInstance().sendAsyncRequest(
					new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							Bundle bundle = msg.getData();
							String result = bundle.getString("result");
							LogUtils.d("LocationUploadEngine", "result："
									+ result);
						}

					}, url, "");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 encoding throws, nothing is sent and no error is reported.
			e.printStackTrace();
		}
	}
}
