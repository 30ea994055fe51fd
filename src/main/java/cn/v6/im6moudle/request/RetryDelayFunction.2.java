package cn.v6.im6moudle.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Decides for each failure whether to retry after a delay or give up.
 */
class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final UploadRetryHandler handler;

    RetryDelayFunction(UploadRetryHandler handler) {
        this.handler = handler;
    }
    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count rises before the check. Failures 1 to 3 wait one second and retry, and the 4th
        // is passed on as the error.
        handler.retryCount++;
        if (handler.retryCount <= 3) {
            LogUtils.e("IMUploadPicRequest", "获取数据失败重试第 -> " + handler.retryCount + "次, 错误 -> "+ throwable.toString());
        }

        // Throwables that are not Exceptions fail at once, but they still raise the count.
        return (throwable instanceof Exception && handler.retryCount <= 3) ? Observable.timer(1, TimeUnit.SECONDS) : Observable.error(throwable);
    }
}
