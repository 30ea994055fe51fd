/*
 * Fetches the users available for a group broadcast by posting encpass to the padapi script; the
 * body arrives unparsed as a String.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 群发可选用户列表，返回未解析的响应体
 */
public interface IMGroupMessagingApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<String> getBottomMenuList(@Query("padapi") String padapi, @Field("encpass") String encpass);
}
