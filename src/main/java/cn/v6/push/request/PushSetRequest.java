/*
 * Reads and changes the user's push-switch settings through a Retrofit API built on URL_MOBILE.
 * Every request posts form fields to index.php, with the server handler named in the padapi query.
 * getPushSet and changePushSwitch both deliver the settings list to the observer passed to the
 * constructor. changePushKeyValue reports to an observer supplied with each call. destory cancels
 * both observers and drops the references to them.
 */
package cn.v6.push.request;

import cn.v6.push.bean.PushSetBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息推送设置
 */
public class PushSetRequest {

    /**
     * Shared by getPushSet and changePushSwitch; it is set once in the constructor and nulled by
     * destory.
     */
    private PushSetApi pushSetApi;
    private ObserverCancelableImpl<List<PushSetBean>> pushSetObserver;
    /**
     * Holds the observer from the latest changePushKeyValue call so destory can cancel it; each
     * call replaces the previous reference without cancelling it.
     */
    private ObserverCancelableImpl<String> changePushObserver;

    public PushSetRequest(ObserverCancelableImpl<List<PushSetBean>> pushSetObserver) {
        this.pushSetObserver = pushSetObserver;
        pushSetApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(PushSetApi.class);
    }

    public void destory() {
        if (pushSetObserver != null) {
            pushSetObserver.cancel();
            pushSetObserver = null;
        }
        if (changePushObserver != null) {
            changePushObserver.cancel();
            changePushObserver = null;
        }
    }

    /**
     * 切换推送开关，成功后重新获取推送开关设置
     */
    public void changePushSwitch(final String key, String value) {
        // The follow-up settings fetch in flatMap reuses this same map, so that request also
        // carries key and value besides logiuid and encpass.
        final HashMap<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass",  Provider.readEncpass());
        params.put("key", key);
        params.put("value", value);
        pushSetApi.changePushSet("coop-mobile-push-change_switches.php", params).flatMap(new Function<HttpContentBean<String>,
                ObservableSource<HttpContentBean<List<PushSetBean>>>>() {
            @Override
            public ObservableSource<HttpContentBean<List<PushSetBean>>> apply(HttpContentBean<String> httpContentBean)
                    throws Exception {
                // Only a flag equal to "001" chains into a fresh settings fetch. Any other flag
                // ends the stream with a ServerException built from the flag and content, and that
                // error reaches pushSetObserver.
                if ("001".equals(httpContentBean.getFlag())) {
                    return pushSetApi.getPushSet("coop-mobile-push-get_switches.php", params);
                } else {
                    return Observable.error(new ServerException(httpContentBean.getFlag(), httpContentBean.getContent()));
                }
            }
        }).compose(RxSchedulersUtil.<HttpContentBean<List<PushSetBean>>>rxSchedulerHelperMain()).subscribe(pushSetObserver);

    }

    /**
     * 切换推送开关
     */
    public void changePushKeyValue(String key, String value, ObserverCancelableImpl<String> observableCancelableImpl) {
        this.changePushObserver = observableCancelableImpl;
        HashMap<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass",  Provider.readEncpass());
        params.put("key", key);
        params.put("value", value);
        // A single call with no follow-up fetch: the raw change response goes to the supplied
        // observer after rxSchedulerHelperMain applies its schedulers.
        pushSetApi.changePushSet("coop-mobile-push-change_switches.php", params).compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerHelperMain())
                .subscribe(observableCancelableImpl);
    }

    /**
     * 获取推送开关设置
     */
    public void getPushSet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass",  Provider.readEncpass());
        pushSetApi.getPushSet("coop-mobile-push-get_switches.php", params).compose(RxSchedulersUtil
                .<HttpContentBean<List<PushSetBean>>>rxSchedulerHelperMain()).subscribe(pushSetObserver);
    }

    /**
     * Both endpoints share the index.php path and form encoding. The padapi query value selects
     * the server handler, for example coop-mobile-push-get_switches.php.
     */
    public interface PushSetApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<PushSetBean>>> getPushSet(@Query("padapi") String url,
                                                                  @FieldMap Map<String, String> params
        );

        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> changePushSet(@Query("padapi") String url,
                                                          @FieldMap Map<String, String> params
        );
    }
}
