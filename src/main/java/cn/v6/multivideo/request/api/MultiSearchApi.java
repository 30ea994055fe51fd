/*
 * Retrofit interface with two form POSTs to index.php: a search whose reply is MultiSearchBean and
 * a guess list whose reply is MultiSearchGuessInfo. MultiSearchRequest fills in padapi and the
 * field maps.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiSearchBean;
import cn.v6.multivideo.bean.MultiSearchGuessInfo;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiSearchApi {
    /**
     * MultiSearchRequest passes its PADAPI constant and a map holding keyword and page here.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiSearchBean>>
    search(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * MultiSearchRequest passes PADAPI_GUESS and a map with only the login fields here.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiSearchGuessInfo>>
    getGuess(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
