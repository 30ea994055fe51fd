/*
 * Asks the server to add or remove the top setting for the chat with another user. topChat fills
 * one map with the route, login uid, act and tuid plus the follow-statistics fields, and a second
 * map with encpass. It sends both through IMTopChatApi and emits the GSON-parsed
 * HttpContentBean<String>.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.requestApi.IMTopChatApi;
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

public class IMTopChatUsecase extends BaseUseCase{

    public Observable<HttpContentBean<String>> topChat(boolean isAddTop, String tuid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "im-rc-setTopping.php");
        map.put("loginuid", UserInfoUtils.getLoginUID());

        // true sends "addTop" and false sends "delTop"; both go to the same padapi route.
        String act = isAddTop ? "addTop" : "delTop";
        map.put("act", act);
        map.put("tuid", tuid);

        map.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        // Results arrive on an io thread, not the main thread, because of the observeOn below.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMTopChatApi.class)
                .topChat(map,params)
                .observeOn(Schedulers.io());
    }

}
