/*
 * Payload of YoungerGetVideoApi's response: one mp4 address, read through getMp4.
 */
package cn.v6.smallvideo.bean;

/**
 * 青少年模式视频地址
 */
public class YoungerVideoBean {
    private String mp4;

    public String getMp4() {
        return mp4;
    }
}
