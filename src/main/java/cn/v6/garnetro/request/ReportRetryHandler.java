/*
 * Hands each upload error from retryWhen to a ReportRetryTimer built with this handler, which
 * holds the retry count they all share.
 */
package cn.v6.garnetro.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ReportRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    ReportRetryHandler(ReportPicUploadRequest request) {}

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new ReportRetryTimer(this));
    }
}
