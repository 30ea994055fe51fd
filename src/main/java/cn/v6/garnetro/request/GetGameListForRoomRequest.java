/*
 * Loads the room game list in two ways, and both send the result to the single observer given at
 * construction. getGameList asks for act=getAll and wraps the request in retryWhen. Each
 * IOException resubscribes after a growing delay, up to five retries, while any other error or a
 * sixth IOException ends the stream with a new Throwable. getGameListForRoom sends ruid and
 * clientRoomType instead and does not retry.
 */
package cn.v6.garnetro.request;

import android.util.Log;

import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.request.api.GetGameListForRoomApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GetGameListForRoomRequest {


    private ObserverCancelableImpl<GetGameListForRoomBean> observer;


    public GetGameListForRoomRequest(ObserverCancelableImpl<GetGameListForRoomBean> observer) {
        this.observer = observer;
    }

    /**
     * These fields are shared by every retry decision of this instance. retryCount caps retries at
     * five, and retryDelay holds the wait chosen for the latest retry.
     */
    private int retryCount = 0;//重试次数
    private int retryDelay = 0;//等待时间
    private static final String TAG = GetGameListForRoomRequest.class.getSimpleName();

    public void getGameList() {
        GetGameListForRoomApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetGameListForRoomApi.class);

        HashMap<String, String> maps = new HashMap<>();
        maps.put("padapi", "coop-mobile-getGameListForRoom.php");
        maps.put("act", "getAll");

        api.getGameListForRoom(Provider.readEncpass(), maps)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                        // flatMap turns each error into either a delayed single item, which
                        // retries, or an error, which stops. The value 1 from Observable.just is
                        // ignored; only its emission matters.
                        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(@NonNull Throwable throwable) throws Exception {
                                // Only IOException and its subclasses are retried. Once retryCount
                                // reaches 5, the next IOException ends the chain, and any other
                                // exception ends it at once. In both cases the observer gets a new
                                // Throwable that carries only a message, not the original
                                // exception.
                                if (throwable instanceof IOException) {
                                    // 重试次数限制=5
                                    if (retryCount < 5) {
                                        // 计數器自增1
                                        retryCount++;
                                        // retryCount has already been incremented here, so this
                                        // log shows the number of the retry about to run, from 1
                                        // through 5.
                                        LogUtils.d(TAG, "重试次数 = " + retryCount);
                                        // 若当前抛出异常是[网络异常],则增长延迟时间（不设置等待时间 则默认=0）
                                        if (throwable instanceof IOException) {
                                            // 设置等待时间 = 递增延迟发射
                                            retryDelay = 1000 * retryCount + 1000; //注：延迟按时间递增
                                        }

                                        // retryDelay = 1000 * retryCount + 1000 ms. Retry 1
                                        // waits 2000 ms, retry 2 waits 3000 ms,
                                        // and retry 5 waits 6000 ms.
                                        Log.d(TAG, "等待时间 =" + retryDelay);
                                        // 返回Observable发送事件 ，通过delay操作符指定retryDelay毫秒之后重新订阅 & 发送事件（恢复通知上游执行操作）
                                        return Observable.just(1).delay(retryDelay, TimeUnit.MILLISECONDS);
                                    } else //重试次数超过设置次数 = 不再重试，抛出异常
                                        return Observable.error(new Throwable("重试次数已超过设置次数 = " + retryCount + "，即 不再重试"));
                                } else //发生了非网络异常（非I/O异常）
                                    // 不再重试，抛出异常
                                    return Observable.error(new Throwable("发生了非网络异常（非I/O异常）"));
                            }
                        });
                    }
                })
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * The no-argument form sends "0" for both ruid and clientRoomType.
     */
    public void getGameListForRoom() {
        getGameListForRoom("0", "0");
    }

    /**
     * A single attempt without retryWhen, so any error reaches the observer directly.
     */
    public void getGameListForRoom(String ruid, String clientRoomType) {
        GetGameListForRoomApi api = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GetGameListForRoomApi.class);

        HashMap<String, String> maps = new HashMap<>();
        maps.put("padapi", "coop-mobile-getGameListForRoom.php");
        maps.put("ruid", ruid);
        maps.put("clientRoomType", clientRoomType);

        api.getGameListForRoom(Provider.readEncpass(), maps)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }


}
