/*
 * Builds the request for the nearby-people privacy switch on the mobile base URL with padapi
 * user-areaSetting.php, sending act, logiuid and encpass, plus the switch value when there is one.
 */
package cn.v6.garnetro.user.usecase;

import cn.v6.garnetro.user.bean.PrivacySwitchBean;
import cn.v6.garnetro.user.request.api.PrivacySettingsApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 隐私设置的请求
 */
public class PrivacySettingsUseCase extends BaseUseCase {

    /**
     * @param act    "get" 查询，"set" 设置
     * @param switchValue 设置时的开关值，查询时为null
     */
    public Observable<HttpContentBean<PrivacySwitchBean>> userAreaSetting(String act, String switchValue) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // For act "get" switchValue is null and the "switch" field is left out; for "set" it is
        // sent as given.
        if (switchValue != null) {
            params.put("switch", switchValue);
        }
        // A new Retrofit service is created on each call; the returned Observable does nothing
        // until the caller subscribes.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(PrivacySettingsApi.class)
                .userAreaSetting("user-areaSetting.php", params);
    }
}
