package cn.v6.garnetro.bean;

import java.io.Serializable;

public class SuperFireworksBean implements Serializable {
    private String bg;
    private String itemtitle;
    private String localname;
    private String localrid;
    private String localuid;
    private String subtitle;
    private String uname;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getLocalname() {
        return localname;
    }

    public String getLocalrid() {
        return localrid;
    }

    public String getLocaluid() {
        return localuid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
