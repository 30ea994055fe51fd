/*
 * Keeps the retry count for one request and feeds each error to a RetryDelayFunctionNew, which
 * increments and checks it.
 */
package cn.v6.garnetro.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryCounterNew implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
        return attempts.flatMap(new RetryDelayFunctionNew(this));
    }
}
