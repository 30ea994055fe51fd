package cn.v6.garnetro.v6library.interfaces;

/**
 * Result of an engine's request: the parsed value, the server's error, or a local error given as a
 * string resource / error code for HandleErrorUtils.showErrorToast.
 */
public interface CallBack<T> {

    void onSucceed(T t);

    void error(int errorCode);

    void handleErrorInfo(String flag, String content);
}
