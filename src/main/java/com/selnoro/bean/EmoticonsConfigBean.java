/*
 * Plain holder for three strings, ver, md5 and url, each with a getter and setter that store and
 * return the value unchanged and unchecked.
 */
package com.selnoro.bean;

public class EmoticonsConfigBean {
    private String ver;
    private String md5;
    private String url;

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVer() {
        return ver;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, each quoted, with an unset field printed as 'null'.
        return "EmoticonsConfigBean{" +
                "ver='" + ver + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
