/*
 * Loads the fan sticker configuration for a room. The observer comes from the constructor or from
 * setStickCallBack and receives the raw String response. onDestroy cancels that observer, which
 * stops this instance from reporting results.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.FansGetStickApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class FansGetStickRequest {

    /**
     * One observer serves every getFansStickInfo call on this instance, so cancelling it in
     * onDestroy affects all of them.
     */
    private ObserverCancelableImpl<String> observer;

    public FansGetStickRequest(ObserverCancelableImpl<String> observer) {
        this.observer = observer;
    }

    /**
     * 获取贴图配置
     *
     * @param rid
     */
    public void getFansStickInfo(String rid) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "get");
        map.put("rid", rid);
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(FansGetStickApi.class)
                .getFansStick("fansbrand-getStick.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * 取消请求
     */
    public void onDestroy() {
        if (null != observer) {
            observer.cancel();
        }
    }

    /**
     * Set this before getFansStickInfo; RxJava rejects a null observer at subscribe time.
     */
    public void setStickCallBack(ObserverCancelableImpl<String> observer) {
        this.observer = observer;
    }
}
