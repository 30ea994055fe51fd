/*
 * Carries the values for uploading one short video: video and image paths, title, mode, an md5
 * string, raw bytes and several further string fields. It is Serializable, so an instance, byte
 * array included, can be written with Java serialization. All fields start null and are set one by
 * one through the setters, with no checks.
 */
package cn.v6.garnetro.smallvideo.bean;

import java.io.Serializable;

public class VideoUploadParams implements Serializable {
    private String videoPath;
    private String mode;
    private String md5str;
    private String title;
    /**
     * setBytes stores the array it is given and getBytes returns that same array, so a change made
     * through either side shows through the other.
     */
    private byte[] bytes;
    private String imagePath;
    private String recordUid;
    private String xyor;
    private String alivid;
    private String sec;

    public String getAlivid() {
        return alivid;
    }

    public String getImagePath() {
        return imagePath;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getMd5str() {
        return md5str;
    }

    public String getMode() {
        return mode;
    }

    public String getRecordUid() {
        return recordUid;
    }

    public String getSec() {
        return sec;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getXyor() {
        return xyor;
    }

    public void setAlivid(String alivid) {
        this.alivid = alivid;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMd5str(String md5str) {
        this.md5str = md5str;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRecordUid(String recordUid) {
        this.recordUid = recordUid;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setXyor(String xyor) {
        this.xyor = xyor;
    }
}
