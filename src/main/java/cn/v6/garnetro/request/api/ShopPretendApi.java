/*
 * Declares one Retrofit call that loads a list of ShopItemUserBean items.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.ShopItemUserBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The call uses GET, so every parameter, including whatever selects the list, must be in the query
 * map.
 */
public interface ShopPretendApi {

    /**
     * 根据roomtype，请求不同的列表
     */
    @GET("index.php")
    Observable<HttpContentBean<ArrayList<ShopItemUserBean>>> getShopPretendList(@QueryMap Map<String, String> params);
}
