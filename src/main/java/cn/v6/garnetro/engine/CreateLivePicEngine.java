/*
 * Uploads a JPEG cover image for a live room as a multipart form and reports the server's reply
 * through an optional UploadListener. sendLiveCover builds the form from the caller's pass, user
 * id and xyor plus fixed fields, then hands it to the shared network service. An anonymous Handler
 * reads the reply from the "result" key of the message data. A "fail" reply becomes error 1006 and
 * unparsable JSON becomes 1007; flag "001" calls uploadSuccess and any other flag calls
 * uploadFail. The listener field is read only when the reply arrives, so setUploadListener must
 * run before then for a callback to fire.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播间提交的
 */
public class CreateLivePicEngine {
	private final static String TAG = LiveRoomEngine.class.getSimpleName();
	/**
	 * Optional; while it is null, replies are only logged.
	 */
	private UploadListener uploadListener;
	
	/**
	 * A null image returns at once, without sending a request or calling the listener.
	 */
	public void sendLiveCover(byte[] imgData, String encpass, String logiuid, String xyor) {
		if (imgData == null) {
			return;
		}		
		MultipartBody requestBody = new MultipartBody.Builder()
			.setType(MultipartBody.FORM)
			.addFormDataPart("yiban", "2.5")
			.addFormDataPart("project", "yiban")
			.addFormDataPart("xyor", xyor)
			.addFormDataPart("av", "2.6")
			.addFormDataPart("encpass", encpass)
			.addFormDataPart("logiuid", logiuid)
			.addFormDataPart("padapi", "room-createLivePicFlash2.php")
			.addFormDataPart("file", System.currentTimeMillis() + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), imgData))
			.build();
		// The no-argument Handler binds to the calling thread's Looper, so this method must run on
		// a thread that has one, and the callbacks run on that thread.
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "sendLiveCover---"+result);
				if (!"fail".equals(result)) {
					try {
						JSONObject json = new JSONObject(result);
						String returnFlag = json.getString("flag");
						String content = json.getString("content");
						// This check comes after flag and content are parsed, so a bad reply still
						// fails here with a JSONException; with no listener set, the content log
						// below is skipped.
						if (uploadListener == null) {
							return;
						}
						if ("001".equals(returnFlag)) {
							uploadListener.uploadSuccess();
						}else{
							uploadListener.uploadFail(returnFlag, content);
						}
						LogUtils.i(TAG, "content= "+content);
					} catch (JSONException e) {
						if (uploadListener != null) {
							uploadListener.error(1007);
						}
						e.printStackTrace();
					}
				}else{//未联网
					if (uploadListener != null) {
						uploadListener.error(1006);
					}
				}				
			}			
		},UrlStrs.URL_INDEX_INFO,requestBody);
	}
	public void setUploadListener(UploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}
	
	public interface UploadListener{
		/**
		 * 上传成功
		 */
		public void uploadSuccess();
		
		/**
		 * 上传失败
		 */
		public void uploadFail(String flag, String content);
		
		/**
		 * 请求错误-----错误码可以判断是否是json换类错误，解析错误，网络错误
		 * @param errorCode
		 */
		public void error(int errorCode);
	}
}
