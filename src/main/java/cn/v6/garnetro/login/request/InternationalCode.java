/*
 * Fetches the list of international dialling areas and passes it to a CallBack. getCodeList takes
 * the index URL's base, builds a Gson-backed Retrofit API on it, and subscribes on the io-to-main
 * schedulers. Only a successful response reaches the callback.
 */
package cn.v6.garnetro.login.request;

import cn.v6.garnetro.login.request.api.InternationalCodeApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;

public class InternationalCode {

    /**
     * Receives the parsed area list on success; the class itself calls only onSucceed.
     */
    private CallBack<List<InternationalBean>> callBack;

    public InternationalCode(CallBack<List<InternationalBean>> callBack) {
        this.callBack = callBack;
    }


    public void getCodeList() {
        String url = UrlStrs.URL_INDEX_INFO;
        // Keeps everything before "index.php" as the base URL, e.g. "a/b/index.php?x" becomes
        // "a/b/". If the string has no "index.php", indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        url = url.substring(0, url.indexOf("index.php"));
        InternationalCodeApi api = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, url).create(InternationalCodeApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "user-getInternationCode.php");
        api.getCodeList(params)
                .compose(RxSchedulersUtil.<HttpContentBean<List<InternationalBean>>>rxSchedulerHelperIoToMian())
                .subscribe(new CustomObserver<HttpContentBean<List<InternationalBean>>>(null){

                    @Override
                    public void onNext(@NonNull HttpContentBean<List<InternationalBean>> value) {
                        callBack.onSucceed(value.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to CustomObserver's own onError; nothing here forwards
                        // them to callBack.
                        super.onError(e);
                    }
                });
    }

}
