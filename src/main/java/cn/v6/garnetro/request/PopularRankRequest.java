/*
 * Requests an anchor's popularity rank for a uid through a Retrofit API and hands the result to
 * the caller's observer after RxSchedulersUtil.rxSchedulerToMain. encpass is passed as a separate
 * argument; padapi and uid go in the parameter map.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.request.api.PopularRankApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

public class PopularRankRequest {


	public void getAnchorPopularRank(String uid, ObserverCancelableImpl<PopularRankBean> observer) {
		// A new Retrofit service is created on each call; nothing is kept between calls.
		PopularRankApi popularRankApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(PopularRankApi.class);
		HashMap<String,String> params= new HashMap<>();
		params.put("padapi", "room-getAnchorPopularRank.php");
		params.put("uid",uid);
		popularRankApi.getPopularRank(Provider.readEncpass(),params)
				.compose(RxSchedulersUtil.rxSchedulerToMain())
				.subscribe(observer);
	}


}
