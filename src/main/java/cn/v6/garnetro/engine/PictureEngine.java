/*
 * Loads one page of a user's photo album and returns it as a list of UserPictureBean plus a total
 * count. getMBlogPic sends the album owner, the logged-in user's credentials and the paging values
 * to the photo script, and the reply is parsed in a Handler on the calling thread. When the flag
 * is "001", each element of content.info becomes one bean through JsonParseUtils.json2Obj, and the
 * list and content.total go to resultInfo. Other flags go to handleErrorInfo, a "fail" reply to
 * error(1006), and JSON errors to error(1007).
 */
package cn.v6.garnetro.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.UserPictureBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PictureEngine {
	protected static final String TAG = "PictureEngine";
	/**
	 * Set once in the constructor; every outcome of getMBlogPic is reported only here.
	 */
	private CallBack callBack;
	private String scriptName = "coop-mobile-photo.php";

	public PictureEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取图片列表
	 * 
	 * @param rid
	 *            所要获取的相册所属者的id
	 * @param page
	 *            页号
	 * @param max
	 *            每页个数
	 * @param logiuid
	 *            当前登录用户的uid
	 * @param encpass
	 *            当前登录用户的用户标识
	 */
	public void getMBlogPic(String rid, String page, String max,
			String logiuid, String encpass) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("logiuid", logiuid));
		params.add(new BasicNameValuePair("encpass", encpass));
		// "act" is always sent empty and "av" is always "1.3"; page and max are passed through as
		// the caller's strings, without checks.
		params.add(new BasicNameValuePair("act", ""));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("max", max));
		params.add(new BasicNameValuePair("av", "1.3"));

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.i(TAG, "result=" + result);
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						// The constant is compared first, so a reply whose flag is JSON null does
						// not throw here and goes to handleErrorInfo.
						if ("001".equals(flag)) {
							JSONObject jsonContent = jsonObject
									.getJSONObject("content");
							// total is passed through as the server sent it; it is not derived
							// from the number of items in info.
							int total = jsonContent.getInt("total");
							JSONArray jsonArray = jsonContent
									.getJSONArray("info");
							List<UserPictureBean> pictureBeans = new ArrayList<UserPictureBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								// Each element is taken in its text form, so json2Obj maps the
								// whole object onto UserPictureBean fields.
								String json = jsonArray.getString(i);
								UserPictureBean bean = JsonParseUtils.json2Obj(
										json, UserPictureBean.class);
								pictureBeans.add(bean);
							}
							callBack.resultInfo(pictureBeans, total);
						} else {
							// content is read only on this branch, because in the success case it
							// is an object, not a message.
							callBack.handleErrorInfo(flag,
									jsonObject.getString("content"));
						}
					} catch (JSONException e) {
						callBack.error(1007);
						e.printStackTrace();
					}

				} else {
					callBack.error(1006);
				}
			}
		}, UrlStrs.URL_INDEX_INFO + "?padapi=" + scriptName, params);
		// encpass is left out of the log
		LogUtils.i(TAG, "list=rid:" + rid + ",logiuid:" + logiuid + ",page:" + page + ",max:" + max);
	}

	public interface CallBack {
		public void resultInfo(List<UserPictureBean> list, int total);

		public void error(int flag);

		public void handleErrorInfo(String code, String content);
	}
}
