/*
 * Sends the two gift-grab calls to the mobile endpoint with the stored encpass: one fetches the
 * running event for a room user, the other submits a grab for an event id. Callers install the
 * result observers through the two setters beforehand, and cancel stops whichever of them is set.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.GrabGiftClickResultBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.request.api.GrabGiftApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * @Description:礼物夺宝请求
 */
public class GrabGiftRequest {
	/**
	 * Receives getRunningEvent results. It must be set through setGetRunningActivityCallBack
	 * before that call, since it is handed straight to subscribe.
	 */
	private ObserverCancelableImpl<GrabGiftEventBean> runningEventObserver;
	private ObserverCancelableImpl<GrabGiftClickResultBean> grabGiftObserver;

	/**
	 * Null observers are skipped, so cancel is harmless before either setter has been called.
	 */
	public void cancel() {
		if (runningEventObserver != null) {
			runningEventObserver.cancel();
		}
		if (grabGiftObserver != null) {
			grabGiftObserver.cancel();
		}
	}

	/**
	 * 获取进行中的夺宝活动
	 */
	public void getRunningEvent(String myruid) {
		Map<String, String> stringMap = new HashMap<>();
		// The padapi entry selects the server script. The encpass travels as a separate API
		// argument rather than in this map.
		stringMap.put("padapi", "room-grabEvent-runInfo.php");
		stringMap.put("ruid", myruid);
		Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
		Observable<HttpContentBean<GrabGiftEventBean>> call = retrofit.create(GrabGiftApi.class)
				.getRunningEvent(Provider.readEncpass(), stringMap);
		call.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(runningEventObserver);
	}

	/**
	 * 点击夺宝礼物
	 *
	 * @param eventId 活动id
	 */
	public void grabGift(String eventId, String myruid) {
		Map<String, String> stringMap = new HashMap<>();
		// Same request shape as getRunningEvent plus an eventId, so both go through a GrabGiftApi
		// proxy created per call.
		stringMap.put("padapi", "room-grabEvent-doGrab.php");
		stringMap.put("eventId", eventId);
		stringMap.put("ruid", myruid);
		Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
		Observable<HttpContentBean<GrabGiftClickResultBean>> call =
				retrofit.create(GrabGiftApi.class).grabGift(Provider.readEncpass(), stringMap);
		call.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(grabGiftObserver);
	}

	public void setGetRunningActivityCallBack(ObserverCancelableImpl<GrabGiftEventBean> observer) {
		this.runningEventObserver = observer;
	}

	public void setGrabGiftClickCallBack(ObserverCancelableImpl<GrabGiftClickResultBean> grabGiftObserver) {
		this.grabGiftObserver = grabGiftObserver;
	}

}
