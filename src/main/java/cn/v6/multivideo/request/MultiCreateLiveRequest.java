/*
 * Creates a video-dating live room by posting the isAbout flag, title, upload address, session
 * encpass and login uid to the room/createVideoLove.php padapi URL through the shared network
 * singleton. The reply comes back to an anonymous Handler as a string under the "result" key. That
 * string is sorted into one of the three callback methods. The callback is fixed at construction,
 * so every createLive call on an instance reports to the same receiver.
 */
package cn.v6.multivideo.request;

import android.os.Handler;
import android.os.Message;

import cn.v6.multivideo.bean.MultiCreateLiveBean;
import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiCreateLiveRequest {
	private static final String TAG = MultiCreateLiveRequest.class.getSimpleName();
	/**
	 * Set once in the constructor and used for every outcome, so it must not be null when a reply
	 * arrives.
	 */
	private MultiCreateLiveRequestCallBack callBack;

	public interface MultiCreateLiveRequestCallBack {
		void succeed(MultiCreateLiveBean createLiveBean);

		void error(int errCode);

		void handleErrorInfo(String flag, String content);
	}

	public MultiCreateLiveRequest(MultiCreateLiveRequestCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 创建视频交友直播间
	 */
	public void createLive(String title, String uploadip,String isAbout) {
		List<NameValuePair> volleyParams = new ArrayList<NameValuePair>();
		NameValuePair param2 = new BasicNameValuePair("isAbout", isAbout);
		NameValuePair param3 = new BasicNameValuePair("title", title);
		NameValuePair param4 = new BasicNameValuePair("uploadip", uploadip);
		NameValuePair param5 = new BasicNameValuePair("encpass", Provider.readEncpass());
		NameValuePair param6 = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		volleyParams.add(param2);
		volleyParams.add(param3);
		volleyParams.add(param4);
		volleyParams.add(param5);
		volleyParams.add(param6);
		// The script path is joined onto the URL_INDEX_INFO base by UrlUtils, unlike the sibling
		// classes, which pass a script name to a Retrofit API.
		String mUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,"room/createVideoLove.php");

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "createLive==" + result);
				// The literal "fail" marks a transport failure and maps to error code 1006; any
				// other string is parsed as JSON.
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						// Flag "001" is the success case, and only its content object is converted
						// to MultiCreateLiveBean. Any other flag goes to handleErrorInfo with
						// content read as a plain string.
						if ("001".equals(flag)) {
							JSONObject contentObj = jsonObject.getJSONObject("content");
							MultiCreateLiveBean contentBean = JsonParseUtils.json2Obj(contentObj.toString(), MultiCreateLiveBean.class);
							callBack.succeed(contentBean);
						}else{
							String content = jsonObject.getString("content");
							callBack.handleErrorInfo(flag, content);
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}
				} else {
					callBack.error(1006);
				}
			}
		}, mUrl, volleyParams);
	}
}
