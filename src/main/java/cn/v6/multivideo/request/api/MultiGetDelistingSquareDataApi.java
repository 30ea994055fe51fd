/*
 * Retrofit interface for one form-encoded POST that fetches a MultiDelistingSquareListBean wrapped
 * in HttpContentBean.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiDelistingSquareListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiGetDelistingSquareDataApi {
    /**
     * The padapi argument picks the server action behind the shared index.php path, and params
     * carry the form fields.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiDelistingSquareListBean>>
    getDataList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
