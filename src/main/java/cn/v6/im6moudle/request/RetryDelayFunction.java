package cn.v6.im6moudle.request;

import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    final RetryWhenFunction retryWhenFunction;

    RetryDelayFunction(RetryWhenFunction retryWhenFunction) {
        this.retryWhenFunction = retryWhenFunction;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable){
        // The count rises before the checks. Errors 1 to 4 are retried and the 5th propagates: 5
        // attempts and at most 20 seconds of waiting.
        retryWhenFunction.retryCount++;
        // Server-reported errors fail at once without retrying, though they still add to the
        // count.
        if(throwable instanceof ServerException){
            return Observable.error(throwable);
        }
        if (retryWhenFunction.retryCount< 5) {
            LogUtils.e(GetRongYunUserTokenRequest.TAG,"获取融云token接口（im-unitRC-getToken.php）失败重试第 -> "+retryWhenFunction.retryCount+"次, 错误 -> "+throwable.toString());
            // The timer's single emission after 5 seconds triggers the resubscription.
            return Observable.timer(5, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }
}
