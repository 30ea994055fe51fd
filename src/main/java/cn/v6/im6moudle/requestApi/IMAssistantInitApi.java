/*
 * Posts only encpass to the script chosen by padapi and emits the raw body as a String, which the
 * caller must parse.
 */
package cn.v6.im6moudle.requestApi;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 六六助手底部菜单，返回未解析的响应体
 */
public interface IMAssistantInitApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<String> getBottomMenuList(@Query("padapi") String padapi, @Field("encpass") String encpass);
}
