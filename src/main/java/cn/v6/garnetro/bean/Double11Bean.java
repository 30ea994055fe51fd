/*
 * Extends MessageBean with the sending and receiving uids, the sender's nickname, a message and a
 * gift tier type, all kept as strings with plain accessors.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class Double11Bean extends MessageBean {

    public static final String TYPE_LOW = "1"; // 6币礼物
    public static final String TYPE_HIGH = "2"; // 神豪礼物

    /**
     * trid 转出uid
     * tuid 转入uid,当时只有一个人时，这个字段为null
     * uname 转出用户的昵称
     * msg 内容
     */
    private String trid;
    private String tuid;
    private String uname;
    private String msg;
    /**
     * Holds raw text; setType accepts any value, including null, so comparing it against TYPE_LOW
     * or TYPE_HIGH is left to the reader.
     */
    private String type;

    public String getMsg() {
        return msg;
    }

    public String getTrid() {
        return trid;
    }

    public String getTuid() {
        return tuid;
    }

    public String getType() {
        return type;
    }

    public String getUname() {
        return uname;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
