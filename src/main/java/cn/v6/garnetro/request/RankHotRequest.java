/*
 * Static helpers that fetch the popular rank list from one endpoint. The today and yesterday
 * requests differ only in the type parameter.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.RankHotBean;
import cn.v6.garnetro.request.api.RankHotApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

public class RankHotRequest {

	/**
	 * The private constructor keeps the class static-only.
	 */
	private RankHotRequest() {}

	private static void fetchRank(boolean today, Observer<HttpContentBean<List<RankHotBean>>> obs) {
		RankHotApi rankHotApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(RankHotApi.class);
		HashMap<String,String> params = new HashMap<>();
		params.put("from", "app");
		// Today's request adds type 1. Without it the endpoint gets only from=app, which is what
		// getYesterday sends.
		if(today){
			params.put("type", "1");
		}
		rankHotApi.getData("event-popularRank-index.php",params)
				.compose(RxSchedulersUtil.rxSchedulerToMain())
				.subscribe(obs);
	}

	public static void getToday(Observer<HttpContentBean<List<RankHotBean>>> obs) {
		fetchRank(true, obs);
	}

	public static void getYesterday(Observer<HttpContentBean<List<RankHotBean>>> obs){
		fetchRank(false, obs);
	}
}
