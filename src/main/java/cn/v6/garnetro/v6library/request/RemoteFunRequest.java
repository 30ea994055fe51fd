/*
 * Sends one form request to the mobile API through Retrofit and RxJava and reports the outcome to
 * an optional RetrofitCallBack<String>. Each sendRequest call builds a fresh API proxy and
 * parameter map, subscribes, and routes the result by flag. A flag of "001" goes to onSucceed with
 * the content. Any other flag, or a BaseObserver server error, goes to handleErrorInfo, and a
 * system error goes to error. The callback field is the only state and is set by the constructor,
 * so with the no-argument constructor every outcome is only logged.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.RemoteFunApi;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import retrofit2.Retrofit;

public class RemoteFunRequest {
    /**
     * Null when built with the no-argument constructor; every use below is null-checked, so the
     * request still runs and only the log lines remain.
     */
    private RetrofitCallBack<String> callback;

    public RemoteFunRequest() {
    }

    public  void  sendRequest(String rid, String ruid, String tpltype){
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        RemoteFunApi remoteFunApi = retrofit.create(RemoteFunApi.class);
        HashMap<String, String> map = new HashMap<>();
        // encpass is read from Provider on every call, so a changed login is used without
        // recreating this object.
        map.put("encpass", Provider.readEncpass());
        map.put("action", "xihuanni");
        map.put("rid", rid);
        map.put("ruid", ruid);
        map.put("tpltype", tpltype);
        Observable<HttpContentBean<String>> remoteFunBeanObservable = remoteFunApi.getRemoteFun("api-getRemoteFun.php", map);
        remoteFunBeanObservable.compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        LogUtils.d("RemoteFunRequest", flag + " flag | content " + content);
                        if (callback != null){
                            callback.handleErrorInfo(flag, content);
                        }
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        LogUtils.d("RemoteFunRequest", "onSystemError");
                        if (callback != null){
                            callback.error(e);
                        }
                    }

                    @Override
                    public void onNext(@NonNull HttpContentBean<String> remoteFunBeanHttpContentBean) {
                        // Putting the literal first means a null flag takes the else branch
                        // instead of throwing; for example, flag "002" and a null flag both reach
                        // handleErrorInfo.
                        if ("001".equals(remoteFunBeanHttpContentBean.getFlag())) {
                            if (callback!=null){
                                callback.onSucceed(remoteFunBeanHttpContentBean.getContent());
                            }
                        }else{

                            if (callback!=null){
                                callback.handleErrorInfo(remoteFunBeanHttpContentBean.getFlag(),remoteFunBeanHttpContentBean.getContent());
                            }
                        }
                    }
                });
    }

    public RemoteFunRequest(RetrofitCallBack<String> callback) {
        this.callback = callback;
    }
}
