/*
 * Holds a name entry's alias, uid, border and two icon strings. Every field starts as an empty
 * string rather than null and keeps that until a setter runs. Setters accept null, so the non-null
 * default holds only while callers avoid passing null.
 */
package cn.v6.garnetro.bean;

public class MicRoomNameBean {
    private String alias = "";
    private String uid = "";
    private String border = "";
    private String userIcon = "";
    private String nameIcon = "";

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public String getNameIcon() {
        return nameIcon;
    }

    public void setNameIcon(String nameIcon) {
        this.nameIcon = nameIcon;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
