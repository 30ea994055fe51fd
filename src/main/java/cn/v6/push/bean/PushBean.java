/*
 * Holds the fields of one push message and is Serializable so it can be put into an Intent or
 * Bundle.
 */
package cn.v6.push.bean;

import java.io.Serializable;

/**
 * 推送消息内容，type = 1 直播间 type = 2 活动页 type = 3 视频通话
 */
public class PushBean implements Serializable {
    /**
     * type defaults to an empty string, while the other fields default to null.
     */
    public String type = "";
    public String uid;
    public String rid;
    public String eventUrl;
    public String eventTitle;
    public String cid;
    public String tag;
    public String msgid;
    public String platform;

    @Override
    public String toString() {
        // A null field prints as null inside the quotes.
        return "PushBean{type='" + type + "', uid='" + uid + "', rid='" + rid + "', eventUrl='" + eventUrl
                + "', eventTitle='" + eventTitle + "', cid='" + cid + "', tag='" + tag + "', msgid='" + msgid
                + "', platform='" + platform + "'}";
    }
}
