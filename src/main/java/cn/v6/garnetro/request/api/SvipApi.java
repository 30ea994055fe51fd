/*
 * Three form-encoded Retrofit POSTs to index.php, each with padapi in the query and params in the
 * body. They differ only in how the reply data is parsed: as SvipBean, as a map from key to
 * SvipDressBean, or as a bare String.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.SvipBean;
import cn.v6.garnetro.bean.SvipDressBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * SVIP：信息、房间装扮与各项设置
 */
public interface SvipApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SvipBean>> getSvipInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * The reply data is a JSON object whose keys become TreeMap keys, so entries iterate in
     * ascending string order; for example, "10" comes before "2".
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<TreeMap<String, SvipDressBean>>> getRoomDress(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * The reply is only read as a String, so any call that needs nothing more can reuse send.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> send(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
