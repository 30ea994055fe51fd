/*
 * Serializable flat record of a weibo row's details, made of twenty-one strings plus three nested
 * beans: pic, forwardPic and mp3. It gathers in one object fields that the typed messages split
 * up, such as aid, audname and link as in DynamicMusicMsg, game and gift as in DynamicGameMsg,
 * falias as in DynamicDelFriendMsg, and talias and tuid as in DynamicAttentionMsg. Nothing here
 * ties a field to a row type, so any field may be null and readers must check before use.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class WeiBoDetailsBean implements Serializable {
    private String aid;
    private String audname;
    private String falias;
    private String fuid;
    private String fname;
    private String game;
    private String gift;
    private String link;
    private String mid;
    private String rootid;
    private String msg;
    /**
     * num is held as text, so any numeric use needs parsing, which throws on null or non-numeric
     * content.
     */
    private String num;
    /**
     * The three nested beans default to null. forwardPic is a WeiBoForwardPicBean, a different
     * type from pic's WeiBoPicBean, and carries url, smpicw and smpich strings.
     */
    private WeiBoPicBean pic;
    private WeiBoForwardPicBean forwardPic;
    private WeiBoMp3Bean mp3;
    private String pid;
    private String playurl;
    private String vid;
    private String talias;
    private String tuid;
    private String ualias;
    private String uid;
    private String title;
    private String url;

    public String getAid() {
        return aid;
    }

    public String getAudname() {
        return audname;
    }

    public String getFalias() {
        return falias;
    }

    public String getFuid() {
        return fuid;
    }

    public String getFname() {
        return fname;
    }

    public String getGame() {
        return game;
    }

    public String getGift() {
        return gift;
    }

    public String getLink() {
        return link;
    }

    public String getMid() {
        return mid;
    }

    public String getRootid() {
        return rootid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNum() {
        return num;
    }

    public WeiBoPicBean getPic() {
        return pic;
    }

    public WeiBoForwardPicBean getForwardPic() {
        return forwardPic;
    }

    public WeiBoMp3Bean getMp3() {
        return mp3;
    }

    public String getPid() {
        return pid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getVid() {
        return vid;
    }

    public String getTalias() {
        return talias;
    }

    public String getTuid() {
        return tuid;
    }

    public String getUalias() {
        return ualias;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Like every setter here, this assigns without validation, so null and empty strings are
     * stored as they are.
     */
    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAudname(String audname) {
        this.audname = audname;
    }

    public void setFalias(String falias) {
        this.falias = falias;
    }

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Keeps the caller's object itself rather than a copy, so later changes to it show through
     * getPic; the same holds for setForwardPic and setMp3.
     */
    public void setPic(WeiBoPicBean pic) {
        this.pic = pic;
    }

    public void setForwardPic(WeiBoForwardPicBean forwardPic) {
        this.forwardPic = forwardPic;
    }

    public void setMp3(WeiBoMp3Bean mp3) {
        this.mp3 = mp3;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setUalias(String ualias) {
        this.ualias = ualias;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
