/*
 * Wraps the server's fans-card auto-renewal script in RxJava Observables: one lists the user's
 * renewals and two switch renewal on or off for a uid. Each call builds its API, reads the encpass
 * from Provider at call time, runs the request on the io scheduler and delivers the result on the
 * Android main thread.
 */
package cn.v6.garnetro.user.usecase;

import cn.v6.garnetro.user.bean.FansCardAutoRenewalInfoBean;
import cn.v6.garnetro.user.request.FansCardAutoRenewalResult;
import cn.v6.garnetro.user.request.api.FansCardAutoRenewalApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FansCardAutoRenewalUseCase extends BaseUseCase {

    /**
     * Builds a new Retrofit proxy on every call from the async Retrofit for the mobile base URL;
     * none is kept in a field.
     */
    private FansCardAutoRenewalApi createApi() {
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(FansCardAutoRenewalApi.class);
    }

    public Observable<FansCardAutoRenewalResult> closeAutoRenewal(String uid) {
        // Passes the same arguments as openAutoRenewal, but with 2 instead of 1 as the switch
        // value.
        return createApi().autoRenewalSwitch("fansbrand-autoRenewalManage.php", Provider.readEncpass(), "op", uid, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FansCardAutoRenewalInfoBean> getAutoRenewalList() {
        return createApi().getAutoRenewalList("fansbrand-autoRenewalManage.php", Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FansCardAutoRenewalResult> openAutoRenewal(String uid) {
        return createApi().autoRenewalSwitch("fansbrand-autoRenewalManage.php", Provider.readEncpass(), "op", uid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
