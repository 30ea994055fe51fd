/*
 * Turns each upstream error into either a delay Observable, which makes retryWhen resubscribe, or
 * an error Observable, which ends the chain. The constructor sets one owner field and leaves the
 * other null, and handler being non-null selects the upload rules. Counters live on the owner so
 * they persist across failures.
 */
package cn.v6.im6moudle.request;

import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Decides for each failure whether to retry after a delay or give up.
 * <p>
 * Two owners: RetryWhenFunction (the rong token, 5 s apart, server errors end at once) and
 * UploadRetryHandler (picture uploads, 1 s apart, any Exception retried).
 */
class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final RetryWhenFunction retryWhenFunction;

    final UploadRetryHandler handler;

    RetryDelayFunction(RetryWhenFunction retryWhenFunction) {
        this.retryWhenFunction = retryWhenFunction;
        this.handler = null;
    }

    RetryDelayFunction(UploadRetryHandler handler) {
        this.retryWhenFunction = null;
        this.handler = handler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        if (handler != null) {
            return applyUpload(throwable);
        }
        // The count goes up before the ServerException check, so a server error is counted but
        // ends the chain at once. Trace: failures 1 to 4 each wait 5 s, and the 5th reaches count
        // 5 and errors, giving at most four retries.
        retryWhenFunction.retryCount++;
        if(throwable instanceof ServerException){
            return Observable.error(throwable);
        }
        if (retryWhenFunction.retryCount< 5) {
            LogUtils.e(GetRongYunUserTokenRequest.TAG,"获取融云token接口（im-unitRC-getToken.php）失败重试第 -> "+retryWhenFunction.retryCount+"次, 错误 -> "+throwable.toString());
            return Observable.timer(5, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }

    private ObservableSource<?> applyUpload(Throwable throwable) {
        handler.retryCount++;
        if (handler.retryCount <= 3) {
            LogUtils.e("IMUploadPicRequest", "获取数据失败重试第 -> " + handler.retryCount + "次, 错误 -> "+ throwable.toString());
        }

        // Trace: counts 1 to 3 wait 1 s, and the 4th failure errors, giving at most three retries.
        // A Throwable that is not an Exception ends the chain at once.
        return (throwable instanceof Exception && handler.retryCount <= 3) ? Observable.timer(1, TimeUnit.SECONDS) : Observable.error(throwable);
    }
}
