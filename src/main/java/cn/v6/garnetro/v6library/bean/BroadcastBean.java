/*
 * Holds six String fields. Only from and to have setters; alias, rid, uid and picuser are
 * read-only here and read null until filled.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class BroadcastBean implements Serializable {

    private String alias;
    private String rid;
    private String uid;
    private String picuser;
    private String from;
    private String to;

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
