/*
 * Small user summary of picture, rid, alias and uid, all Strings.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class SimpleUserInfoBean implements Serializable {

    /**
     * Unlike the other three fields, picuser has no setter, so it is filled only by reflection or
     * deserialization and otherwise stays null.
     */
    private String picuser;
    private String rid;
    private String alias;
    private String uid;

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
