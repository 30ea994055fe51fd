/*
 * Uploads an image as a multipart form to the general upload endpoint and reports a parsed
 * AlbumPhotoUploadBean through a CallBack. sendPic and youngerUploadIdcard each fix a pid and a
 * size value and delegate to uploadPic. When a path is given, uploadPic reads the image from that
 * file through FileHelper under this class's size limits. In the reply, "fail" gives NET_ERROR,
 * flag "001" gives a bean parsed from content, other flags go to handleErrorInfo, and JSON errors
 * give AJSONEXC_ERROR. The callback must be set before calling, since a missing image reports
 * PIC_ERROR at once.
 */
package cn.v6.garnetro.user.engines;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.user.bean.AlbumPhotoUploadBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPhotoUploadEngine {

	private CallBack callBack;

	/**
	 * Size limit handed to FileHelper.pathToByte, 1024 * 1024 = 1048576.
	 */
	private double maxFileSize = 1024 * 1024;
	/**
	 * Width and height limits for pathToByte; note that the call passes height before width.
	 */
	private double maxWidth = 550;
	private double maxHeight = 980;

	/**
	 * 个人中心上传照片
	 */
	@SuppressLint("HandlerLeak")
	public void sendPic(byte[] bytes,String picPath) {
		// pid "1002" with size "b1,s2" is sent as form fields; the id-card upload uses pid "1038"
		// and an empty size.
		String pid = "1002";
		String size = "b1,s2";
		uploadPic(bytes,picPath, pid, size);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		public static final int AJSONEXC_ERROR = 1007;
		public static final int NET_ERROR = 1006;
		public static final int PIC_ERROR = 1022;

		public void resultInfo(AlbumPhotoUploadBean bean);

		public void handleErrorInfo(String flag, String content);

		public void error(int error);
	}

	/**
	 * 上传未成年身份证照片
	 */
	public void youngerUploadIdcard(byte[] bytes,String myPortraitStr) {
		// The portrait string is used as the file path, so a non-null value makes uploadPic ignore
		// the given bytes.
		uploadPic(bytes,myPortraitStr, "1038", "");
	}

	private void uploadPic(byte[] bytes,String picPath, String pid, String size) {
		
		
			// 有路径时从文件读取并按尺寸限制处理
			if (picPath != null) {
				// When a path is present, the passed-in bytes are replaced by what is read from
				// the file; with a null path, the given bytes are uploaded unchanged.
				bytes = FileHelper.pathToByte(picPath, maxHeight,
						maxWidth, maxFileSize);
			}
		
		
		// Null covers both a null path with null bytes and pathToByte returning null; the error is
		// reported before any request is made.
		if (bytes == null) {
			callBack.error(CallBack.PIC_ERROR);
			return;
		}

		MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("yiban", "2.5")
				.addFormDataPart("project", "yiban")
				.addFormDataPart("encpass", Provider.readEncpass())
				.addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
				.addFormDataPart("pid", pid)
				.addFormDataPart("size", size)
				.addFormDataPart("file", System.currentTimeMillis()+".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
				.build();

		NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String jsonstr = data.getString("result");
                if (!"fail".equals(jsonstr)) {
                    try {
                        JSONObject jsb = new JSONObject(jsonstr);
                        String flag = jsb.getString("flag");
                        String content = jsb.getString("content");
                        if ("001".equals(flag)) {
                            // The content string is parsed a second time, into the bean, by
                            // JsonParseUtils.
                            AlbumPhotoUploadBean albumPhotoUploadBean = JsonParseUtils.json2Obj(content, AlbumPhotoUploadBean.class);
                            callBack.resultInfo(albumPhotoUploadBean);
                        } else {
                            callBack.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        callBack.error(CallBack.AJSONEXC_ERROR);
                        e.printStackTrace();
                    }

                } else {
                    callBack.error(CallBack.NET_ERROR);
                }
            }
        }, UrlStrs.UPLOAD_FOR_GENERAL, formBody);
	}
}
