/*
 * Decides on each error whether to retry. It returns either a ten-second timer, whose emission
 * makes retryWhen resubscribe, or the error itself, which ends the chain.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelayFunctionNew implements Function<Throwable, ObservableSource<?>> {

    //最大重试次数
    private final static int MAX_RETRY_COUNT = 3;
    //应该的重试时间间隔
    private final static int RETRY_DELAY = 10;

    final RetryCounterNew retryCounter;

    RetryDelayFunctionNew(RetryCounterNew retryCounter) {
        this.retryCounter = retryCounter;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The counter is shared and never reset here, so it counts all failures of one request.
        retryCounter.retryCount += 1;
        if (retryCounter.retryCount <= MAX_RETRY_COUNT) {
            LogUtils.e(ConfigUpdateRequest.LOG_TAG, "获取数据失败重试第 -> " + retryCounter.retryCount + "次, 错误 -> " + throwable.toString());
        }
        // Only Exceptions are retried. Counts 1 to 3 wait 10 s each; the fourth failure
        // propagates, giving at most four attempts.
        if (throwable instanceof Exception && retryCounter.retryCount <= MAX_RETRY_COUNT) {
            return Observable.timer(RETRY_DELAY, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }
}
