/*
 * Decides, for each error of a retried Observable, whether to resubscribe after a delay or give
 * up. The retry count lives on whichever owner was passed in, so it grows across all errors of one
 * chain. Returning a timer makes retryWhen resubscribe when the timer fires; returning
 * Observable.error ends the chain with that error.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 遇到异常以后是否需要重试，宗旨:只有非服务器异常才需要进行重试
 * <p>
 * Two owners: RetryWhenFunction (1 s apart, server errors end at once) and RetryCounter (10 s
 * apart, any Exception retried).
 */
class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {

    //最大重试次数
    private final static int MAX_RETRY_COUNT = 3;
    //应该的重试时间间隔
    private final static int RETRY_DELAY = 10;

    /**
     * Exactly one of these two is non-null, set by the constructor used; apply picks its branch by
     * checking retryCounter.
     */
    final RetryWhenFunction retryWhenFunction;

    final RetryCounter retryCounter;

    RetryDelayFunction(RetryWhenFunction retryWhenFunction) {
        this.retryWhenFunction = retryWhenFunction;
        this.retryCounter = null;
    }

    RetryDelayFunction(RetryCounter retryCounter) {
        this.retryWhenFunction = null;
        this.retryCounter = retryCounter;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        if (retryCounter != null) {
            return applyCounter(throwable);
        }
        // The count rises before the type check, so a ServerException also uses a retry slot and
        // is logged. For other errors, errors one to three each wait 1 s, and the fourth, with
        // retryCount 4, is passed on.
        retryWhenFunction.retryCount++;
        if (retryWhenFunction.retryCount <= MAX_RETRY_COUNT)
            LogUtils.e("AdUaRequest", "\u83b7\u53d6\u6570\u636e\u5931\u8d25\u91cd\u8bd5\u7b2c -> " + retryWhenFunction.retryCount + "\u6b21, \u9519\u8bef -> " + throwable.toString());
        if (throwable instanceof ServerException) {
            return Observable.error(throwable);
        } else {
            if (retryWhenFunction.retryCount <= MAX_RETRY_COUNT) {
                return Observable.timer(1, TimeUnit.SECONDS);
            } else {
                return Observable.error(throwable);
            }
        }
    }

    private ObservableSource<?> applyCounter(Throwable throwable) {
        retryCounter.retryCount += 1;
        if (retryCounter.retryCount <= MAX_RETRY_COUNT) {
            LogUtils.e(ConfigUpdateRequest.LOG_TAG, "获取数据失败重试第 -> " + retryCounter.retryCount + "次, 错误 -> " + throwable.toString());
        }
        // Throwables that are not Exceptions, such as Errors, end the chain at once; with
        // MAX_RETRY_COUNT 3 the source runs at most four times.
        if (throwable instanceof Exception && retryCounter.retryCount <= MAX_RETRY_COUNT) {
            return Observable.timer(RETRY_DELAY, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }
}
