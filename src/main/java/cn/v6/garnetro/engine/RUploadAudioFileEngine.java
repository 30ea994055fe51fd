/*
 * Uploads a recorded voice file to the file-upload URL by one of two paths and reports the outcome
 * through a CommonCallBack. sendByteVoice reads the whole file into memory, builds a multipart
 * form with fixed project fields plus login credentials, and gets the reply through a Handler.
 * uploadAudioFile instead sends the File itself through the Retrofit UploadFileApi call built by
 * uploadAudio and handles the reply in an Observer. On both paths, flag "001" stores the server's
 * file URL on the same UploadVoiceBean and passes that bean to handleInfo, other flags go to
 * handleErrorInfo, and transport or parse failures go to error with a numeric code.
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.bean.UploadVoiceBean;
import cn.v6.garnetro.request.api.UploadFileApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布技能-上传语音文件
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class RUploadAudioFileEngine {
	/**
	 * Every path calls this without a null check, so the constructor must receive a non-null
	 * callback.
	 */
	private CommonCallBack callback;
	
	public RUploadAudioFileEngine(CommonCallBack callback) {
		this.callback=callback;
	}

	public void sendByteVoice(final UploadVoiceBean bean){
		String url = UrlStrs.URL_UPDALOAD_FILE;
		// Takes the text after the last '/' as the part's file name. For "/sdcard/rec/a.flv" this
		// gives "a.flv"; a path with no slash is used whole, because lastIndexOf returns -1 and
		// the substring starts at 0.
		final String fileName = bean.getVoiceFilePath().substring(bean.getVoiceFilePath().lastIndexOf("/")+1);
		final MultipartBody requestBody;
		// If reading the file or building the form fails, error(1025) is reported and the method
		// returns before any request is sent.
		try {
			byte[] data = FileHelper.readFileToBytes(bean.getVoiceFilePath());
			// Apart from the file part, which is always labelled voice/flv, every part is a plain
			// text field; encpass and logiuid are read from Provider at call time.
			requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("yiban","2.5")
					.addFormDataPart("project","yiban")
					.addFormDataPart("encpass", Provider.readEncpass(ContextHolder.getContext()))
					.addFormDataPart("logiuid",Provider.readId(ContextHolder.getContext()))
					.addFormDataPart("from", "yl")
					.addFormDataPart("type", "file")
					.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("voice/flv"), data))
					.build();
		} catch (Exception e) {
			callback.error(1025);
			e.printStackTrace();
			return;
		}
		NetworkServiceSingleton networkService = NetworkServiceSingleton.createInstance();
		networkService.uploadFileOrPic(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.e("上传", "上传音频文件succeed  result:" + result);
				if (!"fail".equals(result)) {
					// A malformed reply, or one missing the flag or content key, is reported as
					// error(1007) instead of only being printed.
					try {
						JSONObject object = new JSONObject(result);
						String flag = object.getString("flag");
						String content = object.getString("content");
						if ("001".equals(flag)) {
							// On this path content is a plain string holding the uploaded file's
							// URL, which is written onto the caller's bean before the bean is
							// passed back.
							bean.setNetVoiceUrl(content);
							callback.handleInfo(bean);
						}else {
							callback.handleErrorInfo(flag,content);
						}
					} catch (JSONException e) {
						callback.error(1007);
						e.printStackTrace();
					}
				}else{
					callback.error(1006);
				}
			}
		},url, requestBody);
	}
	
	/**
	 * RxJava Retrofit上传文件
	 */

	public Observable<ResponseBody> uploadAudio(File file){
		// The file goes out as a File-backed body labelled audio/mp3 in a form part named "file",
		// instead of a byte array read up front.
		RequestBody requestBody = RequestBody.create(MediaType.parse("audio/mp3"), file);
		MultipartBody.Part fileRequestBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
		UploadFileApi retrofit = RetrofitUtils
				.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING,
						UrlStrs.URL_UPDALOAD_FILE).create(UploadFileApi.class);
		// The parameters are the base map plus encpass; the logiuid and fixed project fields that
		// sendByteVoice sends are not added here.
		Map<String, String> params = HttpParamUtils.getBaseParamMap();
		params.put("encpass", Provider.readEncpass());
		return retrofit.uploadAudioFile(params, fileRequestBody);
	}

	/**
	 * 上传音频文件
	 */
	public void uploadAudioFile(final UploadVoiceBean bean){

		final String voiceFilePath = bean.getVoiceFilePath();
		Observer<ResponseBody> observer = new Observer<ResponseBody>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ResponseBody value) {
				try {
					// string() consumes the body. Any failure to read it, parse it or find a key
					// lands in the catch and reports error(1007).
					String result = value.string();
					LogUtils.e("上传", "上传成功onNext：" + result);
					JSONObject object = new JSONObject(result);
					String flag = object.getString("flag");
					if ("001".equals(flag)){
						if(bean != null){
							// Here content is an object. For example,
							// {"flag":"001","content":{"url":"u","resid":"7"}} sets netVoiceUrl to
							// "u" and sid to "7".
							JSONObject content = object.getJSONObject("content");
							String url = content.getString("url");
							String resid = content.getString("resid");
							bean.setNetVoiceUrl(url);
							bean.setSid(resid);
							callback.handleInfo(bean);
						}else{
							String content = object.getString("content");
							callback.handleErrorInfo(flag,content);
						}
					}else {
						String content = object.getString("content");
						callback.handleErrorInfo(flag,content);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.error(1007);
				}
			}

			@Override
			public void onError(Throwable e) {
				// A ServerException carries its code as a string: "203" goes to handleErrorInfo
				// with the exception message, and any other code is turned into an int by
				// SafeNumberSwitchUtils.switchIntValue and passed to error. An
				// UnknownHostException maps to 1006, and any other throwable maps to 1007.
				if (e instanceof ServerException){
					String errorCode = ((ServerException) e).getErrorCode();
					if (errorCode.equals("203")){
						callback.handleErrorInfo(errorCode,e.getMessage());
					}else {
						callback.error(SafeNumberSwitchUtils.switchIntValue(errorCode));
					}
				}else if (e instanceof UnknownHostException){
					callback.error(1006);
				}else {
					callback.error(1007);
				}
			}

			@Override
			public void onComplete() {

			}
		};

		// The RxSchedulersUtil transformer is applied before subscribing. The Disposable from
		// onSubscribe is not kept, so this method offers no way to cancel the upload.
		uploadAudio(new File(voiceFilePath))
				.compose(RxSchedulersUtil.<ResponseBody>rxSchedulerToMain())
				.subscribe(observer);
	}
}
