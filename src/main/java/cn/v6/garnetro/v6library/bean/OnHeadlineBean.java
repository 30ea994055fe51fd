/*
 * One serializable headline entry with alias, uid, rid, pic and a num value kept as text; there
 * are no setters, so values come from outside the class.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class OnHeadlineBean implements Serializable {

    private String alias;
    private String uid;
    private String rid;
    private String pic;
    private String num;

    public String getAlias() {
        return alias;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getPic() {
        return pic;
    }

    public String getNum() {
        return num;
    }
}
