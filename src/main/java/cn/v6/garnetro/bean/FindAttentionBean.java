/*
 * A serializable pair of strings, uid and userpic, with a getter and setter for each.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the version id is computed from the class shape and changes
 * when its fields change.
 */
public class FindAttentionBean implements Serializable {
    private String uid;
    private String userpic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }
}
