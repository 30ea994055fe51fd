/*
 * Plugs the teenager-status retry policy into retryWhen. Each upstream error is flat-mapped
 * through a StatusRetryDelayFunction that shares this object's retryCount, so one instance counts
 * every retry of one subscription.
 */
package cn.v6.garnetro.v6library.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class StatusRetryWhenFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    StatusRetryWhenFunction(TeenagerStatusRequest statusRequest) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new StatusRetryDelayFunction(this));
    }
}
