/*
 * Receives retryWhen's error stream and maps every error through a RetryDelayFunction bound to
 * this instance, whose retryCount it reads and increments.
 */
package cn.v6.im6moudle.request;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class RetryWhenFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    int retryCount = 0;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable){
        return observable.flatMap(new RetryDelayFunction(this));
    }
}
