/*
 * Retrofit declaration for the trace list: a form-encoded POST to index.php with encpass in the
 * body and the other parameters in the query string.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.user.bean.MyTraceListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MyTraceApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MyTraceListBean>> getMyTrace(@Field("encpass") String encpass, @QueryMap Map<String, String> map);
}
