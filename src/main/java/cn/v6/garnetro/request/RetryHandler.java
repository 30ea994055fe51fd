/*
 * Feeds the retryWhen error stream through a RetryDelay that shares this handler's count.
 */
package cn.v6.garnetro.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * A new handler is made for each startVideoChat call, so the count covers only that request's
     * retries.
     */
    int retryCount;

    RetryHandler(OnStartVideoChatRequest request) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> o) throws Exception {
        return o.flatMap(new RetryDelay(this));
    }
}
