/*
 * Declares a player that plays a path, takes key/value parameters and is released, plus controls
 * that record what it plays to a file and report the recording's status and time.
 */
package cn.v6.garnetro.avsolution.common;

/**
 * 播放器：播放一路流，并可把正在播放的内容录制到文件
 */
public interface IPlayer {

    void play(String videoPath);

    void setPlayerParameter(String key, String value);

    void release();

    /**
     * @return 录制句柄
     */
    long recCreate(String path, String name);

    void recStart();

    void recStop();

    void recDestory(boolean flag);

    boolean getRecInitStatu();

    /**
     * @return 已录制的时长
     */
    long getReTime();
}
