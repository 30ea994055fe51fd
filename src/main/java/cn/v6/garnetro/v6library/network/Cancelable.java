package cn.v6.garnetro.v6library.network;

/**
 * An observer of one request that can be cancelled: after cancel() it hands nothing more to its
 * callback.
 */
public interface Cancelable<T> {

    void onNext(T t);

    void onServerError(String errorCode, String errorMsg);

    void onSystemError(Throwable e);

    void cancel();
}
