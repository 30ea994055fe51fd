/*
 * Greeting operations, each a form POST to index.php with the script named by the padapi entry in
 * the caller's query map. The four methods differ only in the declared content type: a list of
 * SayHelloBean, an IsLoveBean answer, or string content for sending and marking a greeting.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.im6moudle.bean.SayHelloBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 打招呼：列表、发送、是否已打过招呼、设置已打招呼
 */
public interface SayHelloApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<SayHelloBean>>> getSayHelloList(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendSayHelloMsg(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);

    /**
     * The answer is parsed as IsLoveBean, so callers read the greeting state from that type.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IsLoveBean>> isSayHello(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> setSayHello(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
