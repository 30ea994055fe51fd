package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 遇到异常以后是否需要重试，宗旨:只有非服务器异常才需要进行重试
 */
class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final RetryWhenFunction retryWhenFunction;

    RetryDelayFunction(RetryWhenFunction retryWhenFunction) {
        this.retryWhenFunction = retryWhenFunction;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count goes up before the server check, so server errors also use up a count.
        retryWhenFunction.retryCount++;
        if (retryWhenFunction.retryCount <= 3)
            LogUtils.e("AdUaRequest", "\u83b7\u53d6\u6570\u636e\u5931\u8d25\u91cd\u8bd5\u7b2c -> " + retryWhenFunction.retryCount + "\u6b21, \u9519\u8bef -> " + throwable.toString());
        // A server error ends the stream at once, with no retry.
        if (throwable instanceof ServerException) {
            return Observable.error(throwable);
        } else {
            // Up to three retries, each after a one-second timer. The fourth failure that is not a
            // server error is passed on as the error.
            if (retryWhenFunction.retryCount <= 3) {
                return Observable.timer(1, TimeUnit.SECONDS);
            } else {
                return Observable.error(throwable);
            }
        }
    }
}
