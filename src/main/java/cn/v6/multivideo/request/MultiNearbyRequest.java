/*
 * Serves the nearby screen with two independent calls through MultiGetNearbyDataApi: a filtered,
 * paged recommendation list and a greeting to one user. Both read encpass at call time and pass
 * the other values through as form fields, handing the reply to the caller's observer.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.request.api.MultiGetNearbyDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class MultiNearbyRequest {

    /**
     * Age bounds, area and page are sent as strings exactly as given, and range handling is left
     * to the server.
     */
    public void getDataList(String minAge,String maxAge,String area,String page,ObserverCancelableImpl observer){
        Map<String, String> map = new HashMap<>();
        map.put("minAge",minAge);
        map.put("maxAge",maxAge);
        map.put("area",area);
        map.put("page",page);
        map.put("encpass",Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiGetNearbyDataApi.class).getDataList(
                "videoLove-recommendList.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * Only the target tuid and the session are sent; the greeting carries no text of its own.
     */
    public void sayHello(String tuid,ObserverCancelableImpl observer){
        Map<String, String> map = new HashMap<>();
        map.put("tuid",tuid);
        map.put("encpass",Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiGetNearbyDataApi.class).sayHello(
                "videoLove-user-hello.php",
                map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }



}
