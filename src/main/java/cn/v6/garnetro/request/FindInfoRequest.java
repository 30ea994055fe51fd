/*
 * Loads hot news items for the discovery page as a list of FindBean.FindSubNewsBean. Like the
 * discovery data request, each call builds a Retrofit instance with a custom Gson converter and an
 * async RxJava2 adapter. Only the script name is passed to the API call. The list is delivered to
 * the constructor's observer, and onDestory cancels that observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.request.api.FindInfoApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.network.CustomGsonConverterFactory;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @describe:发现界面加载的资讯数据
 */

public class FindInfoRequest {

    /**
     * One observer serves the instance for its whole life; each getFindDataBean call subscribes it
     * again.
     */
    private ObserverCancelableImpl<List<FindBean.FindSubNewsBean>> observer;

    public FindInfoRequest(ObserverCancelableImpl<List<FindBean.FindSubNewsBean>> observer) {
        this.observer = observer;
    }

    /**
     * 获取资讯Bean
     */
    public void getFindDataBean() {
        CustomGsonConverterFactory converterFactory = CustomGsonConverterFactory.create(new GsonBuilder().create());
        // A new Retrofit with its own converter is created on each call. createAsync makes the
        // HTTP call asynchronous, so results arrive later through the observer.
        FindInfoApi findInfoApi = (new Retrofit.Builder()).client(OkHttpManager.getInstance().getOkHttpClient(3))
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .baseUrl(UrlStrs.URL_MOBILE).build().create(FindInfoApi.class);
        HashMap<String, String> map = new HashMap<>();

        String encpass = Provider.readEncpass();
        map.put("encpass", encpass);
        findInfoApi.getFindInfos("coop-mobile-getFindHotNews.php")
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
