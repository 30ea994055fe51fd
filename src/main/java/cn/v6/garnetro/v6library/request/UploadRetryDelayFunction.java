/*
 * Decides, for each error of the picture upload, whether to retry after a delay or give up. The
 * retry counter lives on the owning UploadRetryWhenFunction. The first three Exception errors
 * produce a 1-second timer that makes retryWhen resubscribe.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class UploadRetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final UploadRetryWhenFunction whenFunction;

    UploadRetryDelayFunction(UploadRetryWhenFunction uploadRetryWhenFunction) {
        this.whenFunction = uploadRetryWhenFunction;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        // The count is raised before the checks, so even a non-Exception error uses up a count and
        // is logged once before being re-emitted.
        this.whenFunction.retryCount += 1;
        if (this.whenFunction.retryCount <= 3) {
            //输出异常日志
            LogUtils.e("V6UploadPicRequest", "获取数据失败重试第 -> " + this.whenFunction.retryCount + "次, 错误 -> " + throwable.toString());
        }
        if (throwable instanceof Exception) {
            if (this.whenFunction.retryCount <= 3) {
                //延迟后重试 【注意timer计时是在computation线程中执行的】
                return Observable.timer(1, TimeUnit.SECONDS);
            }
        }
        //不符合重试条件时，直接返回Error事件，并传递异常
        return Observable.error(throwable);
    }
}
