/*
 * Posts a play request for the given video ids to the index endpoint and reports the result
 * through a SimpleCancleableImpl, which must be set with setSimpleCancleable before the call. The
 * response's flag field picks onNext with the raw text, onServerError with flag and content, or
 * onSystemError. Once cancle clears the field, late results are dropped.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class PlayMiniVideoRequest {

	private SimpleCancleableImpl<String> cancelable;
	public String padapi = "room-playMinivideo.php";
	/**
	 * 取消请求
	 */
	public void cancle() {
		if (cancelable != null) {
			cancelable.cancel();
			// Nulling the field is what makes the pending callbacks below skip delivery after
			// cancellation.
			cancelable = null;
		}
	}

	public void livePlayVideo(String vids){
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("logiuid", UserInfoUtils.getLoginUID());
		params.put("encpass",Provider.readEncpass());
		params.put("vids",vids);
		RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
			@Override
			public void error(Throwable e) {
				if (cancelable != null) {
					cancelable.onSystemError(e);
				}

			}
			@Override
			public void onSucceed(String responseStr) {
				if (cancelable != null) {
					try {
						JSONObject jsonObj = new JSONObject(responseStr);
						String flag = jsonObj.getString("flag");
						// Only flag "001" counts as success; a missing flag or content key makes
						// getString throw, and that ends in onSystemError.
						if ("001".equals(flag)) {
								cancelable.onNext(responseStr);
						} else {// failed
							String message = jsonObj.getString("content");
							cancelable.onServerError(flag, message.toString());
						}
					} catch (Exception e) {
						cancelable.onSystemError(e);
					}
				}
			}
		}, UrlStrs.URL_INDEX_INFO + "?padapi=" + padapi, null,params);
	}

	public void setSimpleCancleable(SimpleCancleableImpl cancelable){
		this.cancelable=cancelable;
	}

}
