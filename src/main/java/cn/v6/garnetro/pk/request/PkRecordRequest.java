/*
 * Fetches one page of a user's PK record. The padapi param picks the server script and goes in the
 * query string with uid and page, and encpass is sent as a form field. The response is moved to
 * the main thread before it reaches the caller's observer.
 */
package cn.v6.garnetro.pk.request;

import cn.v6.garnetro.pk.bean.PkRecordBean;
import cn.v6.garnetro.pk.request.api.PkRecordApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取pk战绩，按页请求
 */
public class PkRecordRequest {

    /**
     * @param pkId 查看谁的战绩
     * @param page 页码，从1开始
     */
    public void sendRequest(String pkId, int page, ObserverCancelableImpl<PkRecordBean> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "room-pk-getrecord.php");
        params.put("uid", pkId);
        params.put("page", String.valueOf(page));
        // Each call builds a new API proxy and subscribes at once; the caller keeps the observer
        // in order to cancel it.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(PkRecordApi.class)
                .getRecord(Provider.readEncpass(), params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
