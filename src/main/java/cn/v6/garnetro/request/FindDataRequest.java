/*
 * Loads discovery page data as a FindBean. On each call, getFindDataBean builds its own Retrofit
 * instance with a custom Gson converter and an async RxJava2 call adapter. It sends the stored
 * encpass and passes the parsed bean to the constructor's observer after the RxSchedulersUtil
 * transformer. onDestory cancels that observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.request.api.FindDataApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.network.CustomGsonConverterFactory;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @describe:发现数据请求
 */

public class FindDataRequest {

    private ObserverCancelableImpl<FindBean> observer;

    public FindDataRequest(ObserverCancelableImpl<FindBean> observer) {
        this.observer = observer;
    }

    public void getFindDataBean() {
        CustomGsonConverterFactory converterFactory = CustomGsonConverterFactory.create(new GsonBuilder().create());
        // A new Retrofit is built for every call instead of being shared. The client comes from
        // OkHttpManager, and createAsync runs the HTTP call asynchronously, so subscribe returns
        // at once.
        FindDataApi findDataService = (new Retrofit.Builder()).client(OkHttpManager.getInstance().getOkHttpClient(3))
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .baseUrl(UrlStrs.URL_MOBILE).build().create(FindDataApi.class);
        HashMap<String, String> map = new HashMap<>();
        String encpass = Provider.readEncpass();
        map.put("encpass", encpass);
        findDataService.getFindBean("coop-mobile-getFindData2.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * Cancels the observer given to the constructor; call it when the owner of this request is
     * destroyed.
     */
    public void onDestory() {
        if (null != observer) {
            observer.cancel();
        }
    }
}
