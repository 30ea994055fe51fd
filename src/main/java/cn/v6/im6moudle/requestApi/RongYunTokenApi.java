/*
 * Fetches the user token for the IM connection by posting the form map to the padapi script; the
 * content is parsed as UserTokenBean.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.im6moudle.bean.UserTokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 取融云 token（im-rc-getToken.php）
 */
public interface RongYunTokenApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<UserTokenBean>> getRongYunUserToken(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
