/*
 * Posts msg together with the tuids string to the im-rc-batchMsg.php interface, both as given,
 * alongside the login uid and statistic fields. encpass goes in a separate map, and the
 * HttpContentBean reply holding a GroupMessagingBean is delivered on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.GroupMessagingBean;
import cn.v6.im6moudle.requestApi.IMGroupMessagingSendApi;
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

public class IMGroupMessagingUsecase extends BaseUseCase {


    public Observable<HttpContentBean<GroupMessagingBean>> groupMessaging(@NonNull String tuids, @NonNull String msg) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-rc-batchMsg.php");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("tuids", tuids);
        paramMap.put("msg", msg);
        // Merged last, so a statistic key named like msg or tuids would overwrite the caller's
        // value.
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMGroupMessagingSendApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMGroupMessagingSendApi.class);
        // Subscribers get the reply on an io thread and must move to the main thread themselves
        // for UI work.
        return api.groupMessaging(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
