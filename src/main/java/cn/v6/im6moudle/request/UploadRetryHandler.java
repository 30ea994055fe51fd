/*
 * Supplies retryWhen logic for image uploads: each upload error is mapped through a
 * RetryDelayFunction built with this handler, and the source that function returns decides whether
 * the upload resubscribes.
 */
package cn.v6.im6moudle.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class UploadRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    int retryCount;

    UploadRetryHandler(IMUploadPicRequest request) {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryDelayFunction(this));
    }
}
