package cn.v6.garnetro.v6streamer.live;

/**
 * 推流状态回调
 */
public interface StreamCallback {

    void performConnectSuccess();

    void onStartVideoError(int errorCode);

    void changeUploadip(String uploadip);
}
