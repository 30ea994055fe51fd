/*
 * Sends a room request to the occupyScreenClean script with the login uid, credential, room id and
 * a second id. It delivers the String content to the caller's observer on the main thread.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.OccupyScreenCleanApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 发送api-occupyScreenClean请求
 */

public class OccupyScreenCleanRequest {

    /**
     * The caller owns cancellation through the observer it passes in.
     */
    public void occupyScreenClean(String rid,String rl,ObserverCancelableImpl<String> observer){
        OccupyScreenCleanApi occupyScreenCleanSet = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(OccupyScreenCleanApi.class);
        // Raw HashMap, so the call to the typed API compiles through an unchecked conversion.
        HashMap hashMap = new HashMap<String,String>();
        hashMap.put("logiuid",UserInfoUtils.getLoginUID());
        hashMap.put("encpass",Provider.readEncpass());
        hashMap.put("rid",rid);
        // The rl argument is sent under the key "id".
        hashMap.put("id",rl);
        Observable<HttpContentBean<String>> observable = occupyScreenCleanSet.occupyScreenClean("api-occupyScreenClean.php",hashMap);
        observable.compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
