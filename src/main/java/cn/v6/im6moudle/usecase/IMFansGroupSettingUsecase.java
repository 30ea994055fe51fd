/*
 * Posts a setting change to the im-group-setFansGroup.php interface, sending gid, act and val
 * exactly as given along with the login uid and statistic fields. encpass travels in a second map,
 * and the HttpContentBean reply is delivered on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMFansGroupSettingApi;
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

public class IMFansGroupSettingUsecase extends BaseUseCase {

    /**
     * Each call carries one act and val pair, so changing several settings takes several calls,
     * each with its own subscription; statistic fields merged last could replace any of these keys
     * if names matched.
     */
    public Observable<HttpContentBean<String>> setFansGroupAttribute(@NonNull String gid, @NonNull String act, @NonNull String val) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-setFansGroup.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("gid", gid);
        paramMap.put("act", act);
        paramMap.put("val", val);
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());


        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMFansGroupSettingApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMFansGroupSettingApi.class);
        return api.fansGroupSetting(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
