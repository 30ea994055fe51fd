package cn.v6.garnetro.v6library.network;

/**
 * Like Cancelable, for observers that parse the envelope themselves.
 */
@Deprecated
public interface Cancelable2<T> {

    void onSuccess(T t);

    void onServerError(String errorCode, String errorMsg);

    void onSystemError(Throwable e);

    void cancel();
}
