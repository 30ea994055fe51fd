/*
 * Fetches gift-box ad events for a given ruid. sendRequest builds the API over the mobile base URL
 * with a Gson converter, sends the stored encpass and the ruid, and reports the result through the
 * callback passed to the constructor. Only a response whose flag is "001" reaches the callback.
 * Server and system errors are only logged, so the callback gets no notice of a failure.
 */
package cn.v6.giftbox.request;

import cn.v6.giftbox.request.api.GiftBoxAdApi;
import cn.v6.garnetro.v6library.autodispose.BaseRequest;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class GiftBoxAdRequest extends BaseRequest {

    private RetrofitCallBack<List<EventBean>> callback;

    public GiftBoxAdRequest(RetrofitCallBack<List<EventBean>> callback) {
        this.callback = callback;
    }

    public void sendRequest(String ruid) {
        GiftBoxAdApi getGiftApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(GiftBoxAdApi.class);
        HashMap<String, String> map = new HashMap<>();
        // Both values go into the map that is passed with the script name to getAd.
        map.put("encpass", Provider.readEncpass());
        map.put("ruid", ruid);

        BaseObserver<HttpContentBean<List<EventBean>>> observer = new BaseObserver<HttpContentBean<List<EventBean>>>() {

            @Override
            public void onServerError(String flag, String content) {
                LogUtils.d("GiftBoxAdRequest", flag + " flag | content " + content);
            }

            @Override
            public void onSystemError(Throwable e) {
                LogUtils.d("GiftBoxAdRequest", "onSystemError");
            }

            @Override
            public void onNext(HttpContentBean<List<EventBean>> listHttpContentBean) {
                // Putting the constant first keeps a null flag from throwing. Any other flag is
                // dropped without a callback.
                if ("001".equals(listHttpContentBean.getFlag())) {
                    List<EventBean> eventBeans = listHttpContentBean.getContent();
                    callback.onSucceed(eventBeans);
                }
            }
        };
        // Each call to sendRequest builds a new API instance and starts its own subscription,
        // passing through the shared scheduler transformer first.
        getGiftApi.getAd("coop-mobile-getGiftBoxAd.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);

    }


}
