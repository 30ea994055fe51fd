/*
 * Turns the error stream of retryWhen into delays through RedRetryTimer and holds the retry count
 * that every timer built from it shares.
 */
package cn.v6.garnetro.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RedRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    RedRetryHandler(RedRequst request) {}

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RedRetryTimer(this));
    }
}
