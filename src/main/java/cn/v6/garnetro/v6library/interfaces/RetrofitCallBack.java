package cn.v6.garnetro.v6library.interfaces;

/**
 * Result of one request: the envelope's content on success, the server's flag and message when the
 * flag is not "001", or the local failure (network, parse).
 */
public interface RetrofitCallBack<T> {

    void onSucceed(T content);

    void error(Throwable throwable);

    void handleErrorInfo(String flag, String content);
}
