/*
 * Decides, for each failure in a retry chain, whether to try again, using a counter shared with
 * the owning RetryHandler.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.network.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelay implements Function<Throwable, ObservableSource<?>> {

    //包含了int类型的retryCount字段，代表当前是第几次重试
    private final RetryHandler retryHandler;

    RetryDelay(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count rises before the checks and is never reset, so failures one to three retry and
        // the fourth ends the chain.
        ++retryHandler.retryCount;
        if (throwable instanceof ServerException) {
            // A server-reported error ends the chain at once, because the server did answer.
            return Observable.error(throwable);
        } else if (retryHandler.retryCount <= 3) {
            // The timer's single emission after one second triggers the resubscription.
            return Observable.timer(1, TimeUnit.SECONDS);
        } else {
            return Observable.error(throwable);
        }

    }
}
