package com.garnetro.v6live.callback;

/**
 * 流的声音回调
 */
public interface V6MVideoSoundLevelCallback {
    /**
     * 流的声音回调
     *
     * @param streamID   流ID
     * @param soundLevel 声音等级
     */
    void onSoundLevel(String streamID, float soundLevel);
}
