package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {

    //最大重试次数
    private final static int MAX_RETRY_COUNT = 3;
    //应该的重试时间间隔
    private final static int RETRY_DELAY = 10;

    final RetryCounter retryCounter;

    RetryDelayFunction(RetryCounter retryCounter) {
        this.retryCounter = retryCounter;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count rises before the check, so failures 1 to 3 each wait 10 seconds and
        // resubscribe, and the 4th passes the error on. Worst case is 4 attempts and 30 s of
        // waiting.
        retryCounter.retryCount += 1;
        if (retryCounter.retryCount <= MAX_RETRY_COUNT) {
            LogUtils.e(ConfigUpdateRequest.LOG_TAG, "获取数据失败重试第 -> " + retryCounter.retryCount + "次, 错误 -> " + throwable.toString());
        }
        // A Throwable that is not an Exception fails at once.
        if (throwable instanceof Exception && retryCounter.retryCount <= MAX_RETRY_COUNT) {
            return Observable.timer(RETRY_DELAY, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }
}
