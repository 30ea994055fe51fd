/*
 * Decides, for each error of the patch list request, whether to retry after a delay or give up,
 * counting attempts in the shared RetryWhenHandler. An Exception on errors 1 to 3 waits ten
 * seconds and then resubscribes; the fourth error ends the stream.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelayHandler implements Function<Throwable, ObservableSource<?>> {
    final RetryWhenHandler retryWhenHandler;

    RetryDelayHandler(RetryWhenHandler retryWhenHandler) {
        this.retryWhenHandler = retryWhenHandler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        retryWhenHandler.retryCount++;
        if (retryWhenHandler.retryCount <= 3) {
            LogUtils.e(PatchConfigRequest.TAG, "获取数据失败重试第 -> " + retryWhenHandler.retryCount + "次, 错误 -> " + throwable.toString());
        }
        // A Throwable that is not an Exception fails at once, though it still raises the count and
        // may be logged.
        return (throwable instanceof Exception && retryWhenHandler.retryCount <= 3) ? Observable.timer(10L, TimeUnit.SECONDS) : Observable.error(throwable);
    }
}
