/*
 * Plugs the upload retry policy into retryWhen. Each upstream error is flat-mapped through an
 * UploadRetryDelayFunction that shares this object's retryCount, so one instance counts every
 * retry of one upload.
 */
package cn.v6.garnetro.v6library.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class UploadRetryWhenFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount;

    UploadRetryWhenFunction(V6UploadPicRequest v6UploadPicRequest) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new UploadRetryDelayFunction(this));
    }
}
