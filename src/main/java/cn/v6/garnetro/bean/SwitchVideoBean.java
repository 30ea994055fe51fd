/*
 * Extends MessageBean with three text fields, isvideo, uid and site, each set and read back
 * unchanged; toString prints only these three, not anything inherited.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class SwitchVideoBean extends MessageBean{
    /**
     * Used by Java serialization when the class is serialized; fixing it at 1 stops a version
     * being derived from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String isvideo;
    private String uid;
    private String site;

    public String getIsvideo() {
        return isvideo;
    }

    public String getSite() {
        return site;
    }

    public String getUid() {
        return uid;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SwitchVideoBean{" +
                "isvideo='" + isvideo + '\'' +
                ", uid='" + uid + '\'' +
                ", site='" + site + '\'' +
                '}';
    }
}
