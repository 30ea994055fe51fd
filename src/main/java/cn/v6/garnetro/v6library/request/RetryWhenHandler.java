/*
 * Retry policy for the patch list request: it passes each upstream error to a RetryDelayHandler
 * and holds retryCount, which that handler increments.
 */
package cn.v6.garnetro.v6library.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    RetryWhenHandler(PatchConfigRequest request) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelayHandler(this));
    }
}
