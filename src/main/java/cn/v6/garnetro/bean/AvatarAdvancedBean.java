/*
 * Carries a message about two users together with a custom background, a text and a display time.
 * It extends MessageBean and adds only String fields with plain getters and setters that store and
 * return values unchanged.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * The two sides are not symmetric. The other party has tuid, tname, tavatar and trid. The own side
 * has only uname, uavatar and urid, with no uid field of its own.
 */
public class AvatarAdvancedBean extends MessageBean {
    //自定义背景图片
    private String bg;
    //展示的文本
    private String msg;
    //展示时间
    private String showtm;
    //对方的头像小图
    private String tavatar;
    //对方的别名
    private String tname;
    //对方的房间号
    private String trid;
    //对方的uid
    private String tuid;
    //自己的头像小图
    private String uavatar;
    //自己的别名
    private String uname;
    //自己的房间号
    private String urid;

    public String getBg() {
        return bg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the display time as the raw string it was given. Any parsing into a number or a
     * duration is left to the caller, and it fails there on empty or non-numeric text.
     */
    public String getShowtm() {
        return showtm;
    }

    public String getTavatar() {
        return tavatar;
    }

    public String getTname() {
        return tname;
    }

    public String getTrid() {
        return trid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getUavatar() {
        return uavatar;
    }

    public String getUname() {
        return uname;
    }

    public String getUrid() {
        return urid;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowtm(String showtm) {
        this.showtm = showtm;
    }

    public void setTavatar(String tavatar) {
        this.tavatar = tavatar;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setUavatar(String uavatar) {
        this.uavatar = uavatar;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }


}
