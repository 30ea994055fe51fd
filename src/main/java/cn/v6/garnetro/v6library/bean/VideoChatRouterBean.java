/*
 * Serializable parameters for the video chat page. The constructor fixes the other user's id,
 * while the entry source and room id can change later.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 进入视频聊天页时带的参数：从哪里进入、对方 uid 和房间 rid
 */
public class VideoChatRouterBean implements Serializable {

    private int from;
    private String tuid;
    /**
     * Stays null unless setRid is called, because the constructor does not take it.
     */
    private String rid;

    public VideoChatRouterBean(int from, String tuid) {
        this.from = from;
        this.tuid = tuid;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTuid() {
        return tuid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
