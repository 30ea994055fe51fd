/*
 * Retrofit interface for the privacy setting: userAreaSetting posts the field map to index.php
 * with padapi in the query and emits an HttpContentBean of PrivacySwitchBean;
 * PrivacySettingsUseCase fills the map.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.user.bean.PrivacySwitchBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 隐私设置：附近的人开关（act为get或set）
 */
public interface PrivacySettingsApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PrivacySwitchBean>> userAreaSetting(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
