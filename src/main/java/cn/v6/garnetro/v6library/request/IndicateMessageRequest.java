/*
 * Asks the server for message reminder states and delivers the list to the observer supplied at
 * construction. getEventStatus builds its own Retrofit instance with a custom Gson converter, an
 * async RxJava2 adapter and the OkHttp client obtained with argument 3. It then posts the stored
 * encpass to "messageRedRemind.php" and subscribes the observer with main-thread delivery.
 * onDestory cancels that same observer, which ends delivery for a request in flight.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.network.CustomGsonConverterFactory;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.IndicateMessageApi;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 查询消息状态的request
 */

public class IndicateMessageRequest {

    /**
     * Shared by getEventStatus and onDestory; every getEventStatus call subscribes this same
     * instance.
     */
    private ObserverCancelableImpl<List<IndicateBean>> observer;

    public IndicateMessageRequest(ObserverCancelableImpl<List<IndicateBean>> observer) {
        this.observer = observer;
    }

    public void getEventStatus() {
        CustomGsonConverterFactory gsonConverterFactory = CustomGsonConverterFactory.create(new GsonBuilder().create());
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient(3))
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .baseUrl(UrlStrs.URL_MOBILE)
                .build();
        IndicateMessageApi api = retrofit.create(IndicateMessageApi.class);
        HashMap<String, String> param = new HashMap<>();
        // Only the encpass from Provider is sent; no user id goes with it.
        param.put("encpass", Provider.readEncpass());
        api.getEventStatus("messageRedRemind.php", param).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

    public void onDestory(){
        if(observer != null){
            observer.cancel();
        }
    }

}
