/*
 * Fetches one user's profile over the Handler-based request path and reports it through the
 * CallBack given at construction. getUserInfo posts encpass, the current login uid, the target uid
 * and an optional op, and reads the answer on a Handler bound to the main looper, so every
 * CallBack method runs on the main thread. A transport failure gives error(1006), a body that is
 * not JSON or whose content does not parse gives error(1007), and a flag other than "001" goes to
 * handleErrorInfo.
 */
package cn.v6.garnetro.v6library.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户信息: padapi coop-mobile-getUserInfo.php with the login's encpass; the answer's content
 * is the UserBean. An empty uid asks for the logged-in user.
 */
public class UserInfoEngine {

	private static final String PADAPI = "coop-mobile-getUserInfo.php";

	private final CallBack callBack;
	/**
	 * Kept across calls: once set, every later getUserInfo on this engine sends it until it is set
	 * to null or empty.
	 */
	private String getUserInfoOp;

	public interface CallBack {
		void handleInfo(UserBean userBean);

		void handleErrorInfo(String flag, String content);

		void error(int errorCode);
	}

	public UserInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Where the request comes from (e.g. the login), sent as "op" when set.
	 */
	public void setGetUserInfoOp(String getUserInfoOp) {
		this.getUserInfoOp = getUserInfoOp;
	}

	public void getUserInfo(String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("encpass", encpass));
		// Read from UserInfoUtils at call time, not from the arguments.
		params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		params.add(new BasicNameValuePair("tuid", uid));
		if (!TextUtils.isEmpty(getUserInfoOp)) {
			params.add(new BasicNameValuePair("op", getUserInfoOp));
		}
		// A new Handler per call, on the main looper, so handleMessage runs on the UI thread
		// whatever thread called getUserInfo.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				// The "fail" text means no usable body arrived, so it is reported as 1006 before
				// any JSON parse.
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					// getString throws when flag is missing, which lands in the 1007 branch.
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						// getJSONObject throws when content is missing or not an object, which
						// also ends in error(1007).
						UserBean userBean = JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), UserBean.class);
						if (userBean == null) {
							callBack.error(1007);
						} else {
							callBack.handleInfo(userBean);
						}
					} else {
						// optString gives an empty string when content is absent, so this path
						// does not throw.
						callBack.handleErrorInfo(flag, json.optString("content"));
					}
				} catch (JSONException e) {
					callBack.error(1007);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}
}
