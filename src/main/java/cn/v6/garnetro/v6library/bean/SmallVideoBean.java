/*
 * Holds one short-video entry as parsed from JSON: ids, cover images, title, counts, the owner's
 * uid and rid, a link and a recommendation marker, plus an isPlaying flag that the app sets rather
 * than reads from data. Gson fills the play address from either of two keys through an annotation,
 * and the other fields are plain getter/setter pairs. Two setRecommend overloads write to
 * different fields, so the argument type decides which one changes.
 */
package cn.v6.garnetro.v6library.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 处理的json数据  recid和moduld字段
public class SmallVideoBean implements Serializable {

    private String vid;
    private String picurl;
    private String title;
    private String alias;
    private String picuser;
    private String vnum;
    private String sec;
    private String bigpicurl;
    /**
     * Primitive count, so it reads as 0 when the data leave it out, unlike the String fields,
     * which stay null.
     */
    private int znum;
    private String recid;
    //推荐是碧草 热门是干货
    private String moudle;
    // 自己添加的字段
    private boolean isPlaying;
    private String uid;
    private String rid;
    //跳转网址链接
    private String link;
    //toppic    置顶图片地址
    private String recommend;
    //hotVideo    是否是热门视频
    private boolean isRecommend;
    /**
     * Gson fills this field from a JSON key named either playurl or vlink, and writes it back out
     * under playurl.
     */
    @SerializedName(value = "playurl", alternate = "vlink")
    private String playurl;

    public String getAlias() {
        return alias;
    }

    public String getBigpicurl() {
        return bigpicurl;
    }

    public String getLink() {
        return link;
    }

    public String getMoudle() {
        return moudle;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getRecid() {
        return recid;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRid() {
        return rid;
    }

    public String getSec() {
        return sec;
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

    /**
     * Stays false on a freshly parsed entry until setPlaying is called.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBigpicurl(String bigpicurl) {
        this.bigpicurl = bigpicurl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMoudle(String moudle) {
        this.moudle = moudle;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Stores into picuser even though the parameter is named picuserlist.
     */
    public void setPicuser(String picuserlist) {
        this.picuser = picuserlist;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    /**
     * This String overload sets recommend, while the boolean overload below sets isRecommend, so
     * setRecommend(true) and setRecommend("x") change different fields.
     */
    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    /**
     * Only this overload changes the value returned by isRecommend.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSec(String sec) {
        this.sec = sec;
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

    @Override
    public String toString() {
        // Prints every field, starting with isRecommend.
        return "SmallVideoBean{" +
                "isRecommend=" + isRecommend +
                ", vid='" + vid + '\'' +
                ", picurl='" + picurl + '\'' +
                ", title='" + title + '\'' +
                ", alias='" + alias + '\'' +
                ", picuser='" + picuser + '\'' +
                ", vnum='" + vnum + '\'' +
                ", sec='" + sec + '\'' +
                ", bigpicurl='" + bigpicurl + '\'' +
                ", znum=" + znum +
                ", recid='" + recid + '\'' +
                ", moudle='" + moudle + '\'' +
                ", isPlaying=" + isPlaying +
                ", uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", link='" + link + '\'' +
                ", recommend='" + recommend + '\'' +
                ", playurl='" + playurl + '\'' +
                '}';
    }
}
