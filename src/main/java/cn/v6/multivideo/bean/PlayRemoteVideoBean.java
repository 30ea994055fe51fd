/*
 * Describes a request to switch a remote stream: channel, uid and target uid strings, plus the
 * SurfaceView to render into.
 */
package cn.v6.multivideo.bean;

import android.view.SurfaceView;

import java.io.Serializable;

/**
 * 更换远程流信息bean对象
 */

public class PlayRemoteVideoBean implements Serializable{
    private String channel;
    private String uid;
    private String targetuid;
    /**
     * Because the field is transient, Java serialization skips the view; a deserialized copy has
     * surfaceView null and must be given a view again before use.
     */
    private transient SurfaceView surfaceView;

    public String getChannel() {
        return channel;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public String getTargetuid() {
        return targetuid;
    }

    public String getUid() {
        return uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setTargetuid(String targetuid) {
        this.targetuid = targetuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints surfaceView through the view's own toString, even though Java serialization
        // leaves that field out.
        return "PlayRemoteVideoBean{" +
                "channel='" + channel + '\'' +
                ", uid='" + uid + '\'' +
                ", targetuid='" + targetuid + '\'' +
                ", surfaceView=" + surfaceView +
                '}';
    }
}
