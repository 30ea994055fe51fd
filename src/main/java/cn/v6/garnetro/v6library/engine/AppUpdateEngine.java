package cn.v6.garnetro.v6library.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for the newest app version (padapi coop-mobile-appUpdate.php); the answer's
 * content is the AppUpdateBean. The same call counts the app's opens, so a null callback is
 * allowed when only the count matters.
 */
public class AppUpdateEngine {

	private static final String PADAPI = "coop-mobile-appUpdate.php";

	private final CallBack callBack;

	public interface CallBack {
		void requestUpdate(AppUpdateBean updateBean);

		void error(int errorCode);
	}

	public AppUpdateEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The check made from the hall and after the login.
	 */
	public void updateRadio() {
		update("radio", "3");
	}

	/**
	 * @param act  what the app is doing (e.g. "open")
	 * @param type the kind of package asking
	 */
	public void update(String act, String type) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("act", act));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("appCode", String.valueOf(AppInfoUtils.getAppCode())));
		params.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (callBack == null) {
					return;
				}
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					AppUpdateBean bean = "001".equals(json.getString("flag"))
							? JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), AppUpdateBean.class) : null;
					if (bean == null) {
						callBack.error(1007);
					} else {
						callBack.requestUpdate(bean);
					}
				} catch (JSONException e) {
					callBack.error(1007);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}
}
