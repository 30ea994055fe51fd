/*
 * Updates the logged-in user's signature text, sent as "mood", on the server. The private
 * requestModifySign builds the parameter map and a cold Observable subscribed on IO. The public
 * modifySign attaches the caller's observer with main-thread delivery, and that subscription
 * starts the request.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.ModifySignApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ModifySignRequest {

    private Observable<HttpContentBean<String>> requestModifySign(String signature) {


        Map<String, String> params = new HashMap<>();
        params.put("padapi", "user-setUserMood.php");
        // The login id is read at call time, not stored in the request object.
        params.put("logiuid", UserInfoUtils.getLoginUID());

        params.put("mood",signature);

        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);


        ModifySignApi api = retrofit.create(ModifySignApi.class);

        // encpass is passed as its own argument, not in the map, so ModifySignApi decides where it
        // is placed in the request.
        Observable<HttpContentBean<String>> main = api.modifySign(Provider.readEncpass(),params).subscribeOn(Schedulers.io());


        return main;
    }

    /**修改签名*/
    public void modifySign(String signature , ObserverCancelableImpl<String> observer){
        Observable<HttpContentBean<String>> httpContentBeanObservable =
                requestModifySign(signature);

        Observable<HttpContentBean<String>> main = httpContentBeanObservable;

        main.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
