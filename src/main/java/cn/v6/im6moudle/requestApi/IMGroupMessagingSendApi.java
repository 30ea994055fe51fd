/*
 * Sends a group broadcast: caller-built query and form maps are posted to index.php, and the
 * content is parsed as GroupMessagingBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.GroupMessagingBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 群发消息
 */
public interface IMGroupMessagingSendApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupMessagingBean>> groupMessaging(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> params);
}
