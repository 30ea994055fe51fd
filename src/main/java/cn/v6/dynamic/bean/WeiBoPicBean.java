/*
 * Plain Serializable holder for one picture entry's url, link and pid strings; each field starts
 * null and has a plain getter and setter.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class WeiBoPicBean implements Serializable {
    private String url;
    private String link;
    private String pid;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getPid() {
        return pid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
