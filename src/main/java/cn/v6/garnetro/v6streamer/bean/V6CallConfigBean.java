/*
 * Plain holder of the co-hosting stream settings; callers set the public fields directly.
 */
package cn.v6.garnetro.v6streamer.bean;

/**
 * 连麦推流配置，转成 json 交给 V6VideoManager.startVideoTalk
 */
public class V6CallConfigBean {
    public String uid;
    public String uploadip;
    public String encpass;
    public String streamname;
    public String channel;
    public V6LayoutBean layout;

    @Override
    public String toString() {
        // Leaves out encpass, so the logged text shows every field but that one.
        return "V6CallConfigBean{" +
                "uid='" + uid + '\'' +
                ", uploadip='" + uploadip + '\'' +
                ", streamname='" + streamname + '\'' +
                ", channel='" + channel + '\'' +
                ", layout=" + layout +
                '}';
    }
}
