/*
 * Reports a tap on a push notification by posting its cid to the push-click endpoint, along with
 * the stored encpass and login uid; the result is only logged.
 */
package cn.v6.push.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送点击统计
 */

public class PushClickRequest {
	/**
	 * A null encpass or uid is sent as an empty string, so the form always carries both keys.
	 * Neither callback retries or informs the caller.
	 */
	public void pushClickCid(String cid) {
		Map<String, String> params = new HashMap<>();
		params.put("cid", cid);
		String encpass = Provider.readEncpass();
		if (encpass == null) {
			encpass = "";
		}
		String logiuid = UserInfoUtils.getLoginUID();
		if (logiuid == null) {
			logiuid = "";
		}
		params.put("encpass", encpass);
		params.put("logiuid", logiuid);
		RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {


			@Override
			public void error(Throwable t) {
				LogUtils.e("Push", t.getMessage());

			}

			@Override
			public void onSucceed(String json) {
				LogUtils.e("Push", "cid success" + json);

			}
		}, UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-push-click.php", null, params);
	}

}
