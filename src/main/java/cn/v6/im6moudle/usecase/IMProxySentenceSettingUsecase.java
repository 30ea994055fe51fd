/*
 * Reads and writes a message setting for the logged-in user through im-rc-getProxyWelcomeMsg.php
 * and im-rc-setProxyWelcomeMsg.php. Both methods build the same login uid, statistic and encpass
 * maps, differ only in padapi and the msg field, and call different methods of a GSON-converter
 * IMProxySentenceSettingApi proxy. Each reply is an HttpContentBean with a String payload
 * delivered on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMProxySentenceSettingApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class IMProxySentenceSettingUsecase extends BaseUseCase {

    public Observable<HttpContentBean<String>> getSentence() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-rc-getProxyWelcomeMsg.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMProxySentenceSettingApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMProxySentenceSettingApi.class);
        // Nothing orders this call against setSentence; each is an independent request, so a read
        // issued right after a write may return either value.
        return api.getSentence(paramMap, packageMap).observeOn((Schedulers.io()));
    }

    public Observable<HttpContentBean<String>> setSentence(@NonNull String msg) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-rc-setProxyWelcomeMsg.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("msg", msg);
        // Merged after msg, so a statistic key named msg would replace the caller's text.
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMProxySentenceSettingApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMProxySentenceSettingApi.class);
        return api.setSentence(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
