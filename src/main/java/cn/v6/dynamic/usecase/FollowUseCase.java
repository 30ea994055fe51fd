/*
 * Follows or unfollows a user with two near-identical requests that differ only in the padapi
 * script and in the key that carries the target id. Both merge the follow statistics into the
 * query, send encpass as a header, go through FollowApi.getFollow with the GSON converter, and
 * observe on the io scheduler.
 */
package cn.v6.dynamic.usecase;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.FollowApi;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FollowUseCase extends BaseUseCase {


    public Observable<HttpContentBean<String>> addFollow(@NonNull String uid) {
        HashMap<String, String> parameters = new HashMap<>();
        // The target goes under tuid here but under r in cancelFollow. Statistic entries merged
        // afterwards replace tuid, logiuid or padapi if they share a key.
        parameters.put("tuid", uid);
        parameters.put("logiuid", UserInfoUtils.getLoginUID());
        parameters.put("padapi", "coop-mobile-follow_add.php");
        parameters.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        Map<String, String> headers = new HashMap<>();
        headers.put("encpass", Provider.readEncpass());

        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(FollowApi.class)
                .getFollow(parameters, headers)
                .observeOn(Schedulers.io());
    }


    public Observable<HttpContentBean<String>> cancelFollow(@NonNull String uid) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("padapi", "coop-mobile-follow_del.php");
        // Unfollow reuses getFollow, so the two requests differ only in padapi and in the r key.
        parameters.put("r", uid);
        parameters.put("logiuid", UserInfoUtils.getLoginUID());
        parameters.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("encpass", Provider.readEncpass());

        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(FollowApi.class)
                .getFollow(parameters, headers)
                .observeOn(Schedulers.io());
    }
}
