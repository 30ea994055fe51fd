/*
 * Issues two rank requests to the mobile base URL through MultiGetWeekDataApi, which differ only
 * in the script name and the bean the reply is decoded into. Both send the same three parameters
 * built by getParams and hand the result to the caller's observer. The threads involved are set by
 * the RxSchedulersUtil transform.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiAdoreWeekRankBean;
import cn.v6.multivideo.bean.MultiCurLiveRankData;
import cn.v6.multivideo.request.api.MultiGetWeekDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * 爱慕榜：本场贡献榜和周榜
 */
public class MultiAdoreRankRequest {

    public void requestCurLiveData(String rid, String tuid, ObserverCancelableImpl<MultiCurLiveRankData> observer) {
        // A new API proxy is created on each call, and the caller's observer owns cancelling the
        // subscription.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiGetWeekDataApi.class)
                .getCurLiveRankData("videoLove-rank-curLive.php", getParams(rid, tuid))
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    public void requestWeekData(String rid, String tuid, ObserverCancelableImpl<MultiAdoreWeekRankBean> observer) {
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiGetWeekDataApi.class)
                .getWeekData("videoLove-rank-week.php", getParams(rid, tuid))
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * Built fresh for each call, so the credential is read at call time and a re-login takes
     * effect on the next request. Example: rid "100" and tuid "200" give the fields encpass,
     * rid=100 and tuid=200.
     */
    private Map<String, String> getParams(String rid, String tuid) {
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        map.put("rid", rid);
        map.put("tuid", tuid);
        return map;
    }
}
