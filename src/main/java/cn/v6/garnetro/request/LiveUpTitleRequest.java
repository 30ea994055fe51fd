/*
 * Uploads a live title and notice to the room-liveUpTitle.php script, using the poster API's
 * usingPosters call as the transport. It reports to an observer installed by
 * setLiveUpTitleCallBack.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.RoomPosterListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:上传直播标题
 */
public class LiveUpTitleRequest {
	private ObserverCancelableImpl<String> upTitleObserver;

	/**
	 * 上传标题和公告,未登录时不请求
	 */
	public void upTitle(String title, String notice) {
		// Returning here means the observer gets no callback at all for a logged-out user.
		if (!UserInfoUtils.isLogin()) {
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("padapi", "room-liveUpTitle.php");
		params.put("title", title);
		params.put("notice", notice);
		params.put("encpass", Provider.readEncpass());
		RoomPosterListApi posterListApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create
				(RoomPosterListApi.class);
		// The observer must already be set, since it is handed straight to subscribe.
		posterListApi.usingPosters(params)
				.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(upTitleObserver);
	}

	public void setLiveUpTitleCallBack(ObserverCancelableImpl<String> upTitleObserver) {
		this.upTitleObserver = upTitleObserver;
	}

}
