/*
 * Posts the userSetState route for the logged-in user. One map carries the route, the login uid
 * and the follow-statistics fields, and a second map carries encpass. IMUserConnectStatusApi sends
 * both, and the GSON converter yields HttpContentBean<IMUserSetStateBean>.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.IMUserSetStateBean;
import cn.v6.im6moudle.requestApi.IMUserConnectStatusApi;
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

public class IMUserSetStateUsecase extends BaseUseCase {

    /**
     * Takes no arguments: everything it sends comes from the current login session and the
     * statistics proxy.
     */
    public Observable<HttpContentBean<IMUserSetStateBean>> uploadUserConnectStatus(){
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "im-rc-userSetState.php");
        map.put("loginuid", UserInfoUtils.getLoginUID());
        map.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        // As with the other IM use cases, emissions are observed on an io thread.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMUserConnectStatusApi.class)
                .uploadUserConnectStatus(map,params)
                .observeOn(Schedulers.io());
    }
}
