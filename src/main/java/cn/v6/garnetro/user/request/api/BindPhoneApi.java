/*
 * Retrofit interface that binds a phone: bindPhoneFast posts form fields to index.php with the
 * padapi name in the query and emits the reply as HttpContentBean wrapping BundlePhoneBean.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 绑定手机
 */
public interface BindPhoneApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<BundlePhoneBean>> bindPhoneFast(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
