/*
 * Decides, for each error of the teenager-status request, whether to retry after a delay or give
 * up. The retry counter lives on the owning StatusRetryWhenFunction, so the count persists across
 * all errors of one subscription. The first three Exception errors yield a 5-second timer, which
 * makes retryWhen resubscribe.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class StatusRetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final StatusRetryWhenFunction whenFunction;

    StatusRetryDelayFunction(StatusRetryWhenFunction statusRetryWhenFunction) {
        this.whenFunction = statusRetryWhenFunction;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count is raised before any check; for example, the fourth failure makes it 4, skips
        // the log, and falls through to the error below, ending the stream.
        this.whenFunction.retryCount += 1;
        if (this.whenFunction.retryCount <= 3) {
            //输出异常日志
            LogUtils.e(TeenagerStatusRequest.TAG, "获取数据失败重试第 -> " + this.whenFunction.retryCount + "次, 错误 -> " + throwable.toString());
        }
        if (throwable instanceof Exception) {
            if (this.whenFunction.retryCount <= 3) {
                //延迟后重试 【注意timer计时是在computation线程中执行的】
                return Observable.timer(5, TimeUnit.SECONDS);
            }
        }
        //不符合重试条件时，直接返回Error事件，并传递异常
        return Observable.error(throwable);
    }
}
