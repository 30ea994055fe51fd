/*
 * Carries the data for one confession banner: the two names, the message, the background and
 * avatar URLs, the room and user ids, the header flag and the display time. Its only logic sits in
 * the name setters, which shorten long names before ConfessionElement measures and draws them.
 */
package cn.v6.garnetro.surfaceanim.flybanner.confession;

import cn.v6.garnetro.surfaceanim.AnimScene;

public class ConfessionSceneParameter extends AnimScene.SceneParameter {
    private String fromUser; //发送人
    private String toUser; //接收人
    private String text; //内容
    private String bgUrl; //背景
    private String link; //跳转连接地址
    private boolean withHeader; //是否携带头像
    private String rid; //进入房间id

    private String tavatar; //被表白人头像
    private String uavatar; //表白人头像
    private String uid; //用户id
    /**
     * ConfessionElement turns values of 1 or more into showtm * 30 - 20 frames, but only when
     * withHeader is true.
     */
    private int showtm;//消息显示的时间

    public String getBgUrl() {
        return bgUrl;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getLink() {
        return link;
    }

    public String getRid() {
        return rid;
    }

    public int getShowtm() {
        return showtm;
    }

    public String getTavatar() {
        return tavatar;
    }

    public String getText() {
        return text;
    }

    public String getToUser() {
        return toUser;
    }

    public String getUavatar() {
        return uavatar;
    }

    public String getUid() {
        return uid;
    }

    public boolean isWithHeader() {
        return withHeader;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setFromUser(String fromUser) {
        // Keeps the first 10 characters and appends "...": a 12-character name becomes 13
        // characters, and a name of exactly 10 is kept as it is.
        if(fromUser!=null&&fromUser.length()>10){
            this.fromUser = fromUser.substring(0, 10)+"...";
        }else {
            this.fromUser = fromUser;
        }
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setShowtm(int showtm) {
        this.showtm = showtm;
    }

    public void setTavatar(String tavatar) {
        this.tavatar = tavatar;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToUser(String toUser) {
        // Same 10-character cut as the sender name, so both names stay short enough for the banner
        // lines.
        if(toUser!=null&&toUser.length()>10){
            this.toUser = toUser.substring(0, 10)+"...";
        }else {
            this.toUser = toUser;
        }
    }

    public void setUavatar(String uavatar) {
        this.uavatar = uavatar;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWithHeader(boolean withHeader) {
        this.withHeader = withHeader;
    }
}
