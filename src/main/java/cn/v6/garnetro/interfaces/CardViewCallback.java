/*
 * Callbacks a voice-card view implements so that recording, playback and publishing code can drive
 * its progress bar, timer, loading state and error display. PlayAudioCallback reports when
 * playback is prepared and when it ends.
 */
package cn.v6.garnetro.interfaces;

/**
 * 声音卡片录制、播放、发布的界面回调
 */
public interface CardViewCallback {
    boolean checkRecordTime();

    void setMaxProgerssBar(int max);

    void onPlaying(long time, long timeTotal);

    void onPlayCompletion();

    void initProgerssBar();

    void initTimer();

    void stopTimer();

    void showLoading();

    void hideLoading();

    void error(int code);

    void handleErrorInfo(String errCode, String msg);

    void publishVoiceSucess(String id, String message);

    /**
     * 声音播放回调
     */
    interface PlayAudioCallback {
        void onPrepared();

        void onPlayCompletion();
    }
}
