/*
 * Uploads one local image as a multipart form to UPLOAD_FOR_GENERAL and reports the large and
 * small image URLs from the JSON reply. sendPic builds the body with encpass, logiuid and the
 * file, hands it to NetworkServiceSingleton, and the reply handler on the caller's Looper picks
 * resultInfo, errorString or error.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片（头像、照片墙），成功时给出大图与小图地址
 */
public class UploadHeadPortraitEngine {

	/**
	 * Must be non-null; every reply path calls it unchecked.
	 */
	private CallBack callBack;

	public UploadHeadPortraitEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param path 本地图片路径
	 */
	public void sendPic(String path, String encpass, String logiuid) {
		File file = new File(path);
		MultipartBody requestBody = new MultipartBody.Builder()
			.setType(MultipartBody.FORM)
			.addFormDataPart("encpass", encpass)
			.addFormDataPart("logiuid", logiuid)
			.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
			.build();
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						JSONObject content = json.getJSONObject("content");
						// A missing spic or smallspic arrives as an empty string, not null.
						callBack.resultInfo(content.optString("spic"), content.optString("smallspic"));
					} else {
						callBack.errorString(flag, json.getString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.error(1007);
				}
			}
		}, UrlStrs.UPLOAD_FOR_GENERAL, requestBody);
	}

	public interface CallBack {

		void resultInfo(String spic, String smallSpic);

		void error(int errorCode);

		void errorString(String flag, String msg);
	}
}
