/*
 * Keeps the retry count for one request and feeds each error of the retryWhen stream to a
 * RetryDelayFunction sharing this counter.
 */
package cn.v6.garnetro.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryCounter implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
        return attempts.flatMap(new RetryDelayFunction(this));
    }
}
