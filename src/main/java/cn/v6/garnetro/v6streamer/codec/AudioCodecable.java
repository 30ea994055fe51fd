/*
 * Contract for the streamer's audio controls. Ear return and reverberation each have open, query
 * and close; music has play, stop, pause and resume; mic and music volume are set separately.
 */
package cn.v6.garnetro.v6streamer.codec;

/**
 * 主播端音频控制：耳返、混响、伴奏音乐
 */
public interface AudioCodecable {

    void initSoundParameters();

    void setMuteSound(boolean muteSound);

    void openSound();

    boolean querySoundStatus();

    void closeSound();

    void openReverberation();

    boolean queryReverberationStatus();

    void closeReverberation();

    void playMusic(String url);

    void stopMusic();

    void pauseRecoverPlay();

    void pauseMusic();

    void adjustMicVolume(int micVolume);

    void adjustMusicVolume(int musicVolume);

    /**
     * 1 表示正在播放
     */
    int queryMusicStatus();
}
