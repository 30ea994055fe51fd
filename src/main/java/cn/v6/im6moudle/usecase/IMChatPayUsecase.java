/*
 * Calls the videoLove-im-chat.php interface for a target tuid, sending it with the login uid and
 * statistic fields in one map and encpass in another. The reply stays a raw string through the
 * STRING converter, is subscribed on io and delivered on the Android main thread, so callers parse
 * it themselves.
 */
package cn.v6.im6moudle.usecase;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMCheckChatPayApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 聊天付费
 **/
public class IMChatPayUsecase extends BaseUseCase {


    private IMCheckChatPayApi createCheckChatPayApi(@NonNull RetrofitUtils.RetrofitConverter converter) {
        return RetrofitUtils.getAsyncRetrofit(converter, UrlStrs.URL_MOBILE).create(IMCheckChatPayApi.class);
    }

    /**
     * Both maps are filled when this method runs, not on subscription, so the encpass and login
     * uid sent are those current at call time.
     */
    public Observable<String> checkNeedPay(String tuid) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("padapi", "videoLove-im-chat.php");
        paramMap.put("tuid", tuid);
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.putAll(StatiscProxy.getStatisticParamMapOfFollow());

        HashMap<String, String> packageMap = new HashMap<>();
        packageMap.put("encpass", Provider.readEncpass());
        return createCheckChatPayApi(RetrofitUtils.RetrofitConverter.STRING).checkChatPay(paramMap, packageMap)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
