/*
 * Serializable picture record of three strings, url, smpicw and smpich, used as the forwardPic of
 * WeiBoDetailsBean. All fields start as null and nothing is parsed here.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class WeiBoForwardPicBean implements Serializable {
    private String url;
    private String smpicw;
    private String smpich;

    public String getUrl() {
        return url;
    }

    public String getSmpicw() {
        return smpicw;
    }

    public String getSmpich() {
        return smpich;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSmpicw(String smpicw) {
        this.smpicw = smpicw;
    }

    public void setSmpich(String smpich) {
        this.smpich = smpich;
    }
}
