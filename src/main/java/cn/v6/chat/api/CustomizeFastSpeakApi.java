/*
 * Declares three POSTs to index.php, each naming its server script in the padapi query and sending
 * the user's encpass along with it.
 */
package cn.v6.chat.api;

import cn.v6.chat.bean.CustomizeFastSpeakResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 自定义快捷发言：检查、读取、保存
 */
public interface CustomizeFastSpeakApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<CustomizeFastSpeakResult> checkCustomizeFastSpeak(@Query("padapi") String padapi,
                                                                 @Field("encpass") String encpass,
                                                                 @Field("conf") String conf);

    /**
     * The list comes back as the raw response string, unlike the other two calls.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<String> getCustomizeFastSpeakList(@Query("padapi") String padapi,
                                                 @Field("encpass") String encpass);

    /**
     * This call is not form-encoded: encpass goes in the query string and conf is sent as the raw
     * request body.
     */
    @POST("index.php")
    Observable<CustomizeFastSpeakResult> setCustomizeFastSpeak(@Query("padapi") String padapi,
                                                               @Query("encpass") String encpass,
                                                               @Body RequestBody conf);
}
