/*
 * A DynamicBaseMsg with aid, audname, link and msg strings plus an int playStatus. playStatus
 * defaults to 0, which matches none of the listed codes, until setPlayStatus runs. The setter
 * stores any int without checking it against those codes, so unknown values pass through
 * unchanged.
 */
package cn.v6.dynamic.bean;

/**
 * playStatus: 5 playing, 6 paused, 11 resumed, 8 stopped.
 */
public class DynamicMusicMsg extends DynamicBaseMsg {
    private String aid;
    private String audname;
    private String link;
    private String msg;
    private int playStatus;

    public String getAid() {
        return aid;
    }

    public String getAudname() {
        return audname;
    }

    public String getLink() {
        return link;
    }

    public String getMsg() {
        return msg;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAudname(String audname) {
        this.audname = audname;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
