package cn.v6.garnetro.v6streamer.live;

/**
 * 连麦推流状态回调
 */
public interface V6CallStreamCallback {

    void onCallError(int errorCode);

    void onCallChangeIp(String originIp, String newIp);
}
