package cn.v6.dynamic.listener;

/**
 * Play states of the weibo video player.
 */
public interface VideoPlayerCallback {
    void playing();

    void overTime();

    void retryError();

    void reGetPlayUrl();

    void error(int code);

    void handleErrorInfo(String errcode, String errmsg);

    void reportDuration(int duration);

    void reportCurrentTime(int time);
}
