/*
 * Holds six integer permission switches for an anchor group: fans group, angel, room admin, fans,
 * public chat and short-video comments. Each switch starts at 0 and is changed only through its
 * setter. There is no validation, so any int is accepted, and toString prints all six switches.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class AnchorGroupInfoBean implements Serializable {
    /**
     * A bean built with new starts with every switch at 0; a value is only changed when it is set,
     * for example by a parser that finds the key.
     */
    private int isFansGroup=0;//是否开启粉丝团权限的开关
    private int angle=0;//是否开启天使权限的开关
    private int roomadmin=0;//是否开启管理员权限的开关
    private int fans=0;//是否开启粉丝权限的开关
    private int liveMsg=0;//是否开启公屏权限的开关
    private int miniVideoMsg=0;//是否开启小视频评论权限的开关

    public int getAngle() {
        return angle;
    }

    public int getFans() {
        return fans;
    }

    public int getIsFansGroup() {
        return isFansGroup;
    }

    public int getLiveMsg() {
        return liveMsg;
    }

    public int getMiniVideoMsg() {
        return miniVideoMsg;
    }

    public int getRoomadmin() {
        return roomadmin;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setIsFansGroup(int isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    public void setLiveMsg(int liveMsg) {
        this.liveMsg = liveMsg;
    }

    public void setMiniVideoMsg(int miniVideoMsg) {
        this.miniVideoMsg = miniVideoMsg;
    }

    public void setRoomadmin(int roomadmin) {
        this.roomadmin = roomadmin;
    }

    @Override
    public String toString() {
        // Prints the raw int of each switch, for example "liveMsg=1", with no mapping to on or
        // off.
        return "AnchorGroupInfoBean{" +
                "isFansGroup=" + isFansGroup +
                ", angle=" + angle +
                ", roomadmin=" + roomadmin +
                ", fans=" + fans +
                ", liveMsg=" + liveMsg +
                ", miniVideoMsg=" + miniVideoMsg +
                '}';
    }
}
