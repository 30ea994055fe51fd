package cn.v6.garnetro.v6library.network;

/**
 * Raw answer of a request sent through RequestHelper: the body as text, or the local failure.
 */
public interface RequestCallBack {

    void onSucceed(String result);

    void error(Throwable throwable);
}
