/*
 * Holds four strings, fnum, livetm, pospic and wealth. fnum and livetm have getters only, while
 * pospic and wealth also have setters. Since all four are strings, any numeric use needs parsing.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class LiveFinishBean implements Serializable {
    private String fnum;
    private String livetm;
    private String pospic;
    private String wealth;

    public String getFnum() {
        return fnum;
    }

    public String getLivetm() {
        return livetm;
    }

    public String getPospic() {
        return pospic;
    }

    public void setPospic(String pospic) {
        this.pospic = pospic;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }
}
