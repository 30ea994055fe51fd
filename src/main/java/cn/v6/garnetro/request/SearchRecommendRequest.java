/*
 * Loads the hot search recommendation list and feeds it to the observer given at construction. The
 * map carries only the padapi endpoint, while encpass is passed to the API as its own argument.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.SearchRecommendBean;
import cn.v6.garnetro.request.api.SearchRecommendApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 热搜列表
 */
public class SearchRecommendRequest {

    private ObserverCancelableImpl<SearchRecommendBean> observer;

    public SearchRecommendRequest(ObserverCancelableImpl<SearchRecommendBean> observer) {
        this.observer = observer;
    }

    /**
     * Each call creates a new Retrofit and API proxy and subscribes the same observer again, so
     * repeated calls all deliver to that one observer.
     */
    public void getSearchRecommend() {
        Map<String, String> map = new HashMap<>();
        map.put("padapi", "coop-mobile-getSearchTitleList.php");
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        retrofit.create(SearchRecommendApi.class).getSearchRecommendList(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.<HttpContentBean<SearchRecommendBean>>rxSchedulerToMain())
                .subscribe(observer);
    }

}
