/*
 * Fetches one page of recommended anchors from the mobile API as an Observable that subscribes on
 * the IO scheduler; the caller chooses where to observe the result.
 */
package cn.v6.multivideo.usecase;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.request.VideoListRequest;
import cn.v6.multivideo.request.api.VideoListApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐主播列表，按页读取
 */
public class RecommendUseCase extends BaseUseCase {

    /**
     * page is sent unchanged as p, and the page size is always 20 through len.
     */
    public Observable<HttpContentBean<ListBean>> getRecommendAnchor(int page) {
        Map<String, String> map = new HashMap<>();
        // Provider.readEncpass() and the login UID go with every request.
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("p", String.valueOf(page));
        map.put("len", "20");
        map.put("act", "recommend");
        // subscribeOn(Schedulers.io()) runs the request off the calling thread; no observeOn is
        // set here, so results arrive on an IO thread unless the caller adds one.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(VideoListApi.class)
                .getData(VideoListRequest.PADAPI, map)
                .subscribeOn(Schedulers.io());
    }
}
