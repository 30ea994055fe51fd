/*
 * Describes a user with five strings, alias, pic, rid, uid and wealthrank. Each has a getter and
 * setter and is null when unset.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class LiveNoticeUserBean implements Serializable {
    private String alias;
    private String pic;
    private String rid;
    private String uid;
    /**
     * A String here, although GuardBean holds an int field of the same name, so values passed
     * between the two must be converted.
     */
    private String wealthrank;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }
}
