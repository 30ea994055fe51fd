/*
 * Holds eight strings: bg and msg, the t-prefixed tavatar, tname, trid and tuid, and the
 * u-prefixed uavatar and uname. Each has a getter and setter and is null until it is set. No
 * serialVersionUID is declared, so the computed version id follows the field list.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class PublicNoticeBean implements Serializable {
    private String bg;
    private String msg;
    private String tavatar;
    private String tname;
    /**
     * trid and tuid have no u-prefixed counterparts, so only the t-prefixed fields carry ids.
     */
    private String trid;
    private String tuid;
    private String uavatar;
    private String uname;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTavatar() {
        return tavatar;
    }

    public void setTavatar(String tavatar) {
        this.tavatar = tavatar;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getUavatar() {
        return uavatar;
    }

    public void setUavatar(String uavatar) {
        this.uavatar = uavatar;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
