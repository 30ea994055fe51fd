/*
 * Plugs RetryDelayFunction into retryWhen for AdUaRequest and holds the retry count that it reads
 * and updates.
 */
package cn.v6.garnetro.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 网络异常重试
 */
class RetryWhenFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Starts at 0 and is incremented by RetryDelayFunction on each error.
     */
    int retryCount;

    RetryWhenFunction(AdUaRequest request) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        //遇到异常时交给 RetryDelayFunction 决定是否重试
        return throwableObservable.flatMap(new RetryDelayFunction(this));
    }
}
