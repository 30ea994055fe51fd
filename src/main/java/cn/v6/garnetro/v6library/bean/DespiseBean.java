/*
 * Holds two Strings, tuid and stype, each with a getter and a setter and each null until set.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class DespiseBean implements Serializable {

    private String tuid;
    private String stype;

    public String getTuid() {
        return tuid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
