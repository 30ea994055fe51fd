/*
 * Fetches the hot-news list with act set to "home" and hands the result to the caller's observer
 * on the main thread. The credential is added only for a logged-in user, so signed-out users still
 * receive the list.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class NewsRequest {
	/**
	 * Static and stateless, so the caller owns cancellation through the observer it passes in.
	 */
	public static void sendRequest(ObserverCancelableImpl<List<NewsBean>> observableImpl) {
		NewsApi newsApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
				UrlStrs.URL_MOBILE).create(NewsApi.class);
		HashMap<String, String> hashMap = new HashMap<>();
		// Signed-out requests send only act, and encpass is omitted instead of being sent empty.
		if (UserInfoUtils.isLogin()) {
			hashMap.put("encpass", Provider.readEncpass());
		}
        hashMap.put("act", "home");
		Observable<HttpContentBean<List<NewsBean>>> observable = newsApi.getList("coop-mobile-getFindHotNews.php", hashMap);
		observable.compose(RxSchedulersUtil.rxSchedulerToMain())
				  .subscribe(observableImpl);
	}
}
