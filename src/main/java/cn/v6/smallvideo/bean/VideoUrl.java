/*
 * Write-only holder that pairs a video id with its play address; it has setters and no getters.
 */
package cn.v6.smallvideo.bean;

/**
 * 小视频播放地址
 */
public class VideoUrl {
    private String vid;
    private String videoUrl;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
