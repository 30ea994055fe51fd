/*
 * Loads the square list by sending only the session encpass to the squareList script through
 * MultiGetDelistingSquareDataApi, and leaves parsing and error handling to the caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiGetDelistingSquareDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class MultiDelistingSquareRequest {

    /**
     * Takes no paging input, so each call asks for the same list with whatever session is current.
     */
    public void getDataList(ObserverCancelableImpl observer){
        Map<String, String> map = new HashMap<>();
        map.put("encpass",Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiGetDelistingSquareDataApi.class).getDataList(
                "videoLove-events-square-squareList.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
