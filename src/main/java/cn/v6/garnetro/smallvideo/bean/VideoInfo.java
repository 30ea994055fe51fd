/*
 * Serializable mutable holder for a video path and duration; duration is 0 and path is null until
 * their setters run.
 */
package cn.v6.garnetro.smallvideo.bean;

import java.io.Serializable;

/**
 * 本地视频：文件路径和时长（毫秒）
 */
public class VideoInfo implements Serializable {
    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
