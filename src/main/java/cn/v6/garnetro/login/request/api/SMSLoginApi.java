/*
 * Retrofit interface for SMS-code login. It makes a form-encoded POST to index.php, selects the
 * server script through the padapi query parameter, sends the login fields as form fields, and
 * emits the reply wrapped in HttpContentBean.
 */
package cn.v6.garnetro.login.request.api;

import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SMSLoginApi {

    /**
     * 短信验证码登陆接口
     * @param padapi 接口
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SMSLoginBean>> smsLogin(@Query("padapi") String padapi,
                                                       @FieldMap Map<String, String> params);
}
