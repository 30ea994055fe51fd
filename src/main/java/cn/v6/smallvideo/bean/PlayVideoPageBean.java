/*
 * Holds the data for a short video play page: flags, counts, share and picture fields, a nested
 * video bean and a list of report entries. It is a plain carrier: each getter returns the stored
 * value and each setter replaces it, with no checks or conversion. Flag fields are strings, so
 * callers compare text such as "1" rather than booleans.
 */
package cn.v6.smallvideo.bean;

import java.util.List;

/**
 * 短视频播放页的内容实体类
 */

public class PlayVideoPageBean {
    private String alias;
    private String desc;// 描述信息
    private String evid;
    /**
     * Compare with "1".equals(isanchor) rather than ==, and expect null when the value was never
     * set; isfollow works the same way.
     */
    private String isanchor;// 是否是主播：0：否；1：是
    private String isfollow;// 是否关注主播 1：是,0：否
    private String islive;// 是否正在直播
    private String iszan;
    private PlayVideoPageListBean list;// 短视频的数据
    private String picurl;
    private String picuser;
    /**
     * plnum and znum are int and default to 0, while vnum is a String and defaults to null, so
     * these counts need different empty checks.
     */
    private int plnum;// 评论数
    private int rank;
    /**
     * Holds ReportInfo elements and stays null until setReportCase is called.
     */
    private List<ReportInfo> reportCase;
    private String rid;
    private String sharepic;
    private String shareurl;
    private String tid;
    private String title;
    private String uid;
    private String vid;
    private String vnum;// 播放次数
    private int znum;

    public String getAlias() {
        return alias;
    }

    public String getDesc() {
        return desc;
    }

    public String getEvid() {
        return evid;
    }

    public String getIsanchor() {
        return isanchor;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getIslive() {
        return islive;
    }

    public String getIszan() {
        return iszan;
    }

    /**
     * May return null when no nested bean was set, so check it before reading its fields.
     */
    public PlayVideoPageListBean getList() {
        return list;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPicuser() {
        return picuser;
    }

    public int getPlnum() {
        return plnum;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this bean.
     */
    public List<ReportInfo> getReportCase() {
        return reportCase;
    }

    public String getRid() {
        return rid;
    }

    public String getSharepic() {
        return sharepic;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public String getVnum() {
        return vnum;
    }

    public int getZnum() {
        return znum;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEvid(String evid) {
        this.evid = evid;
    }

    public void setIsanchor(String isanchor) {
        this.isanchor = isanchor;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public void setIszan(String iszan) {
        this.iszan = iszan;
    }

    public void setList(PlayVideoPageListBean list) {
        this.list = list;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getReportCase.
     */
    public void setReportCase(List<ReportInfo> reportCase) {
        this.reportCase = reportCase;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVnum(String vnum) {
        this.vnum = vnum;
    }

    public void setZnum(int znum) {
        this.znum = znum;
    }
}
