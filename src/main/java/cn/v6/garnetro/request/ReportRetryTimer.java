/*
 * For each upload error, retries after one second up to three times, then passes the error on.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class ReportRetryTimer implements Function<Throwable, ObservableSource<?>> {
    final ReportRetryHandler handler;

    ReportRetryTimer(ReportRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        handler.retryCount++;
        if (handler.retryCount <= 3) {
            LogUtils.e("ReportPicUploadRequest", "获取数据失败重试第 -> " + handler.retryCount + "次, 错误 -> " + throwable.toString());
        }
        // Example: the third failure counts 3 and is retried; the fourth counts 4, is not logged
        // and reaches the observer. Errors that are not Exceptions skip the retry at once.
        boolean retryFlag = throwable instanceof Exception && handler.retryCount <= 3;
        return retryFlag ? Observable.timer(1, TimeUnit.SECONDS) : Observable.error(throwable);
    }
}
