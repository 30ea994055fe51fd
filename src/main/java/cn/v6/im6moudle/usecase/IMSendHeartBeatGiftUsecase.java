/*
 * Sends a heart-beat gift to another user through the mobile endpoint. The padapi route, login
 * uid, target uid, count, prop id and follow-statistics fields go into one map, while encpass
 * travels in a second map, and both are passed to IMSendHeartBeatGiftApi.topChat. The GSON
 * converter parses the reply into HttpContentBean<String>.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.requestApi.IMSendHeartBeatGiftApi;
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

public class IMSendHeartBeatGiftUsecase extends BaseUseCase {

    //心动礼物
    public Observable<HttpContentBean<String>> sendHeartBeatGift(String tuid, String num, String propid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "im-rc-sendImGift.php");
        map.put("loginuid", UserInfoUtils.getLoginUID());
        map.put("tuid", tuid);
        map.put("num", num);
        map.put("propid", propid);
        // Statistics fields are merged last, so any of their keys that match the ones above would
        // overwrite them.
        map.putAll(StatiscProxy.getStatisticParamMapOfFollow());
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        // observeOn(io) means observers get the result on an io thread, so callers that touch
        // views must switch to the main thread themselves.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(IMSendHeartBeatGiftApi.class)
                .topChat(map,params)
                .observeOn(Schedulers.io());

    }
}
