/*
 * Fetches the event banner list for one rtype and hands it to the callback given at construction.
 * The reply is checked for the success flag here, not by the caller.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.BannerApi;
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
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

public class BannerRequest extends BaseRequest {

    private RetrofitCallBack<List<EventBean>> callback;

    /**
     * The callback is used in onNext without a null check, so it must not be null.
     */
    public BannerRequest(RetrofitCallBack<List<EventBean>> callback) {
        this.callback = callback;
    }

    public void sendRequest(String rtype) {
        // The GSON converter maps the reply straight into HttpContentBean<List<EventBean>>.
        BannerApi bannerApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(BannerApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "coop-mobile-getRtypeEventList.php");
        map.put("rtype", rtype);
        // av is fixed at 1.0; encpass and logiuid are read from the stored login state on each
        // call.
        map.put("av", "1.0");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        bannerApi.getBanner(map).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(new BaseObserver<HttpContentBean<List<EventBean>>>() {

            // Server and system errors are only logged under the BannerRequest tag; the callback
            // is not told in these cases.
            @Override
            public void onServerError(String flag, String content) {
                LogUtils.d("BannerRequest", flag + " flag | content " + content);
            }

            @Override
            public void onSystemError(Throwable e) {
                LogUtils.d("BannerRequest", "onSystemError");
            }

            @Override
            public void onNext(HttpContentBean<List<EventBean>> tHttpContentBean) {
                String flag = tHttpContentBean.getFlag();
                // Flag 001 is success, and the list goes to onSucceed. Any other flag is passed on
                // with its content turned into text by String.valueOf, so a null content arrives
                // as the text null.
                if("001".equals(flag)){
                    List<EventBean> content = tHttpContentBean.getContent();
                    callback.onSucceed(content);
                }else{
                    callback.handleErrorInfo(tHttpContentBean.getFlag(), String.valueOf(tHttpContentBean.getContent()));
                }
            }
        });
    }
}
