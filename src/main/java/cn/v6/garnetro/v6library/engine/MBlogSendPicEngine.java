/*
 * Uploads one picture for a message as a multipart form and reports the server's answer through a
 * CallBack. sendMBlogPic takes the image bytes, either given directly or read and shrunk from a
 * file path, and posts them with the login uid and encpass. The reply arrives in a Handler, whose
 * JSON "flag" picks resultInfo for "001" and handleErrorInfo for any other flag. Local failures go
 * to error with a numeric code.
 */
package cn.v6.garnetro.v6library.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信发送图片
 *
 */
public class MBlogSendPicEngine {

	protected static final String TAG = MBlogSendPicEngine.class.getSimpleName();
	private String uploadPicPath = "message-fansq_message_uploadpic.php";// 上传图片
	/**
	 * Limits handed to FileHelper.pathToByte when a path is given: 1024 * 1024 = 1048576 bytes,
	 * 980 wide and 550 high.
	 */
	private double maxFileBytes = 1024 * 1024;
	private double maxHeight = 550;
	private double maxWidth = 980;
	/**
	 * Must be non-null, since each outcome of sendMBlogPic calls it without a check.
	 */
	private CallBack callBack;
	public MBlogSendPicEngine(CallBack callBack){
		this.callBack = callBack;
	
	}
	/**
	 * 上传短信图片
	 * 
	 * @param photos
	 * @param path
	 * @param encpass
	 */
	public void sendMBlogPic(byte[] photos, String path, String encpass) {
		// A non-null path wins: any bytes passed in photos are replaced by the file's bytes.
		if (path != null)
			photos = FileHelper.pathToByte(path, maxWidth, maxHeight, maxFileBytes);// 读取路径文件
		// Covers both a null photos argument with no path and a file that could not be read.
		if (photos == null) {
			callBack.error(1022);
			return;
		}
		
		MultipartBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("callback", "")
				.addFormDataPart("url", "")
				.addFormDataPart("for", "2")
				.addFormDataPart("encpass", encpass)
				.addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
				.addFormDataPart("file", "pic.jpg",
			             RequestBody.create(MediaType.parse("image/png"), photos))
				.build();
		String uploadPicUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, uploadPicPath);
		// new Handler() binds to the calling thread's Looper, so sendMBlogPic must run on a thread
		// that has one.
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "result_" + MBlogSendPicEngine.class.getSimpleName() + "2==" + result);
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						// getString throws JSONException when "flag" or "content" is absent, which
						// ends in error(1007).
						String flag = jsonObj.getString("flag");
						String content = jsonObj.getString("content");
						if ("001".equals(flag)) {
							callBack.resultInfo(content);
						} else {
							callBack.handleErrorInfo(flag, content);
						}
						LogUtils.i(TAG, "content= " + content);
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					callBack.error(1006);
				}
			}
		}, uploadPicUrl, body);
	}
	public interface CallBack{
		void resultInfo(String content);
		void handleErrorInfo(String flag,String content);
		void error(int flag);
	}
   
}
