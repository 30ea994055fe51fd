package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.PatchConfigBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The resource patches for the given tags; padapi is in the map.
 */
public interface PatchConfigApi {
    @GET("index.php")
    Observable<HttpContentBean<List<PatchConfigBean>>> getPatchConfig(@QueryMap Map<String, String> params);
}
