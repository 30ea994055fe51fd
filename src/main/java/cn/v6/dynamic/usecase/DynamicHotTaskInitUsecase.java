/*
 * Builds one request for an anchor's dynamic info. The query parameters carry the padapi script
 * name, the target uid, the logged-in uid and the follow statistics, and encpass is sent as a
 * header. The GSON-converted result is observed on the io scheduler.
 */
package cn.v6.dynamic.usecase;

import cn.v6.dynamic.api.DynamicHotTaskInitApi;
import cn.v6.dynamic.bean.DynamicHotTaskInitResult;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DynamicHotTaskInitUsecase extends BaseUseCase {
    public Observable<DynamicHotTaskInitResult> getAnchorDynamicInfo(String uid) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("padapi", "room-getAnchorDynamicInfo.php");
        parameters.put("uid", uid);
        parameters.put("loginuid", UserInfoUtils.getLoginUID());
        // These are merged last, so a statistic key that matches padapi, uid or loginuid replaces
        // the value set above.
        parameters.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("encpass", Provider.readEncpass());
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(DynamicHotTaskInitApi.class)
                .getAnchorDynamicInfo(parameters,headers)
                .observeOn(Schedulers.io());
    }
}
