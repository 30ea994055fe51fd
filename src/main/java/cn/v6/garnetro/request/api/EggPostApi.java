package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.EggPostBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Describe:砸蛋 table数据
 */
public interface EggPostApi {

    /**
     * 砸蛋中 发起/获取 砸蛋流程接口
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<EggPostBean>> sendBreakEggInfo(@QueryMap HashMap<String, String> params, @Field("encpass") String encpass);
}
