/*
 * Serializable bean of five strings: aid, audname, link, uid and ualias. The same aid, audname and
 * link trio also appears in DynamicMusicMsg and WeiBoDetailsBean; here it is paired with uid and
 * ualias instead of a message and a play status. Every field is null until set.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicMusicBean implements Serializable {
    private String aid;
    private String audname;
    private String link;
    private String uid;
    private String ualias;

    public String getAid() {
        return aid;
    }

    public String getAudname() {
        return audname;
    }

    public String getLink() {
        return link;
    }

    public String getUid() {
        return uid;
    }

    public String getUalias() {
        return ualias;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAudname(String audname) {
        this.audname = audname;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUalias(String ualias) {
        this.ualias = ualias;
    }
}
