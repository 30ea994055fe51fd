/*
 * Queries the im-group-isCanCreate.php interface with isFansGroup fixed at 1, the login uid and
 * statistic fields in one map and encpass in a second. Both maps go to a GSON-converter Retrofit
 * proxy, and the HttpContentBean reply reaches subscribers on an io scheduler thread.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.IMCanCreateFansGroupBean;
import cn.v6.im6moudle.requestApi.IMCanCreateFansGroupApi;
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

/**
 * 是否可创建粉丝群
 **/
public class IMCanCreateFansGroupUsecase extends BaseUseCase {


    public Observable<HttpContentBean<IMCanCreateFansGroupBean>> canCreateFansGroup() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "im-group-isCanCreate.php");
        paramMap.put("isFansGroup", "1");
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        // putAll runs after the fixed keys, so a statistic entry sharing a key such as loginuid
        // would replace that value.
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        IMCanCreateFansGroupApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(IMCanCreateFansGroupApi.class);
        // observeOn(io) delivers results off the main thread, so UI code must switch threads
        // itself.
        return api.canCreateFansGroup(paramMap, packageMap).observeOn((Schedulers.io()));
    }
}
