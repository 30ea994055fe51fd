/*
 * Fetches location data for a video-love pid through the videoLove-locationList.php script and
 * delivers it to the observer given at construction.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.LocationVideoLoveBean;
import cn.v6.garnetro.request.api.LocationVideoLoveApi;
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

public class LocationVideoLove {
	/**
	 * Shared by every getData call, so results for different pids all arrive at this one observer.
	 */
	private ObserverCancelableImpl<LocationVideoLoveBean> observer;

	public LocationVideoLove(ObserverCancelableImpl<LocationVideoLoveBean> observer) {
		this.observer = observer;
	}

	public void getData(String pid) {
		Map<String, String> params = new HashMap<>();
		params.put("encpass", Provider.readEncpass());
		params.put("pid", pid);
		Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
		LocationVideoLoveApi api = retrofit.create(LocationVideoLoveApi.class);
		// The script name travels as the first API argument, not as a padapi entry in the map.
		Observable<HttpContentBean<LocationVideoLoveBean>> getFansInfo = api.getFansInfo("videoLove-locationList.php", params);
		getFansInfo.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
	}
}
