package cn.v6.garnetro.v6library.base;

/**
 * Result of an engine's request: the parsed value, the server's flag and content, or a local
 * error code (1006 network, 1007 parse).
 */
public interface CommonCallBack<T> {

    void handleInfo(T info);

    void error(int errorCode);

    void handleErrorInfo(String flag, String content);
}
