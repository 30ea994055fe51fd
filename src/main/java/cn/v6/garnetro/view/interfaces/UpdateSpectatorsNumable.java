/*
 * Sizes arrive as display strings, and failures arrive as an int code.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 更新观众人数
 */
public interface UpdateSpectatorsNumable {
    void updataSpectatorSize(String size);

    void updataGuardSize(String size);

    void updateError(int errorCode);
}
