package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;

/**
 * 喇叭消息：发送者和内容，anchorUid为当前房间主播
 */
public class TrumpetMessageBean extends MessageBean {
    private String alias;
    private String msg;
    private String avatar;
    private From from;
    private String anchorUid;

    public String getAlias() {
        return alias;
    }

    public String getMsg() {
        return msg;
    }

    public String getAvatar() {
        return avatar;
    }

    public From getFrom() {
        return from;
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public static class From implements Serializable {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
