/*
 * Describes a system notification message such as a user entering a room, carrying sender and
 * receiver ids, text content, rank data, an animation type, a resource url, nested RoomInfo data
 * and a love count. All values are set and read through accessors; nothing is computed here.
 */
package cn.v6.garnetro.v6library.bean;

public class SysNotificationBean extends MessageBean {

    private static final long serialVersionUID = 1L;
    /**
     * from : 1000
     * to : 9
     * content : %1 进入了房间
     * rank : 0
     * rankFlag : true
     * mtype : userIn
     * url : file/win32little/7.0.4/im.swf
     * roomInfo : {"ranknum":2,"islink":0,"lastmoney":39,"dynamic":"0"}
     * vlove : 10
     */
    private String from;
    private String to;
    private String content;
    private String rank;
    /**
     * Primitive, so it is false unless set.
     */
    private boolean rankFlag;
    //开启动画的类型 userIn:进房间    giftN：播放动画
    private String mtype;
    //礼物的地址
    private String url;
    /**
     * Nested object; the sample above shows it arriving as a JSON object rather than a string.
     */
    private RoomInfo roomInfo;
    //爱心数（有爱心数则用，没有爱心数则不用）
    private String vlove;
    public String getContent() {
        return content;
    }
    public String getFrom() {
        return from;
    }
    /**
     * The accessor names say Msgtype while the field is mtype, so callers go through getMsgtype
     * and setMsgtype to reach the animation type.
     */
    public String getMsgtype() {
        return mtype;
    }
    public String getRank() {
        return rank;
    }
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }
    public String getTo() {
        return to;
    }
    public String getUrl() {
        return url;
    }
    public String getVlove() {
        return vlove;
    }
    public boolean isRankFlag() {
        return rankFlag;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setFrom(String from) {
        this.from = from;
    }
    public void setMsgtype(String mtype) {
        this.mtype = mtype;
    }
    public void setRank(String rank) {
        this.rank = rank;
    }
    public void setRankFlag(boolean rankFlag) {
        this.rankFlag = rankFlag;
    }
    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
    public void setTo(String to) {
        this.to = to;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setVlove(String vlove) {
        this.vlove = vlove;
    }
    @Override
    public String toString() {
        // Prints roomInfo through its own toString.
        return "SysNotificationBean{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", content='" + content + '\'' +
                ", rank='" + rank + '\'' +
                ", rankFlag=" + rankFlag +
                ", mtype='" + mtype + '\'' +
                ", url='" + url + '\'' +
                ", roomInfo=" + roomInfo +
                ", vlove='" + vlove + '\'' +
                '}';
    }
    /**
     * Static access to the serialization id; it returns the constant 1 and needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
