/*
 * Singleton that sends GET or POST requests for a caller-given path against UrlStrs.URL_MOBILE and
 * hands the raw response string to a RequestCallBack. Each send builds an ApiHelper from a
 * Retrofit instance set up with the STRING converter and picks the overload with or without query
 * parameters. It then subscribes a RequestObserver, and the OnMain variants first compose
 * RxSchedulersUtil.rxSchedulerToMain. The observer's onServerError does nothing, so only onSucceed
 * and error reach the callback.
 */
package cn.v6.garnetro.v6library.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.constants.UrlStrs;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * <p>描述：RxJava+Retrofit 网络请求的帮助类</p>
 */
@Deprecated
public class RequestHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RequestHelper instance;

    private RequestHelper() {

    }

    /**
     * 获取该类的实例
     */
    public static RequestHelper getInstance() {
        // The first check avoids locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RequestHelper.class) {
                if (instance == null) {
                    instance = new RequestHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 发送Get请求，没有指定线程，在调用处进行切换
     *
     * @param requestCallBack 回调接口
     * @param path            接口地址
     * @param params          参数
     */
    public void sendGetRequest(RequestCallBack requestCallBack, String path, @Nullable Map<String, String> params) {
        // With no scheduler applied, the callback runs on whatever thread the Retrofit observable
        // emits on.
        buildGetObservable(path, params).subscribe(new RequestObserver(requestCallBack));
    }

    /**
     * 发送Get请求，指定在主线程接收结果
     *
     * @param requestCallBack 回调接口
     * @param path            接口地址
     * @param params          参数
     */
    public void sendGetRequestOnMain(RequestCallBack requestCallBack, String path, @Nullable Map<String, String> params) {
        buildGetObservable(path, params).compose(RxSchedulersUtil.<String>rxSchedulerToMain())
                .subscribe(new RequestObserver(requestCallBack));
    }

    public void sendPostRequest(RequestCallBack requestCallBack, String path, @Nullable Map<String, String> params, @NonNull Map<String, String> map) {
        buildPostObservable(path, params, map).subscribe(new RequestObserver(requestCallBack));
    }

    public void sendPostRequestOnMain(RequestCallBack requestCallBack, String path, @Nullable Map<String, String> params, @NonNull Map<String, String> map) {
        buildPostObservable(path, params, map).compose(RxSchedulersUtil.<String>rxSchedulerToMain())
                .subscribe(new RequestObserver(requestCallBack));
    }

    public void sendRequestOnMain(RequestCallBack requestCallBack, String path, @Nullable Map<String, String> map) {
        // A null or empty body map sends a GET; e.g. a map {"uid":"1"} sends a POST with no query
        // parameters.
        if (map == null || map.size() == 0) {
            sendGetRequestOnMain(requestCallBack, path, null);
        } else {
            sendPostRequestOnMain(requestCallBack, path, null, map);
        }
    }

    /**
     * 构建Get请求
     */
    private Observable<String> buildGetObservable(String path, Map<String, String> params) {
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE);
        ApiHelper apiHelper = retrofit.create(ApiHelper.class);
        // Null and empty params both use the path-only overload.
        if (params == null || params.isEmpty()) {
            return apiHelper.sendGetRequset(path);
        } else {
            return apiHelper.sendGetRequset(path, params);
        }
    }

    /**
     * 构建Post请求
     */
    private Observable<String> buildPostObservable(String path, Map<String, String> params, Map<String, String> map) {
        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE);
        ApiHelper apiHelper = retrofit.create(ApiHelper.class);
        if (params == null || params.isEmpty()) {
            return apiHelper.sendPostRequset(path, map);
        } else {
            return apiHelper.sendPostRequset(path, params, map);
        }
    }

    /**
     * Forwards success strings and non-server errors only; a null callBack skips both without
     * error.
     */
    private static class RequestObserver extends BaseObserver<String> {

        RequestCallBack callBack;

        RequestObserver(RequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSystemError(Throwable e) {
            if (callBack != null)
                callBack.error(e);
        }

        @Override
        public void onNext(String s) {
            if (callBack != null)
                callBack.onSucceed(s);
        }

        @Override
        public void onServerError(String s, String s1) {
        }
    }
}
