/*
 * Content payload for a short-video post, extending DynamicBaseMsg with text, location, source and
 * three video references (vid, url and playurl), each a plain string with no validation.
 */
package cn.v6.dynamic.bean;

public class DynamicNewSmallVideoMsg extends DynamicBaseMsg {

    private String msg;
    private String location;
    private String from;
    private String vid;
    /**
     * url and playurl are distinct fields with separate getters. The class never derives one from
     * the other, so each must be set on its own.
     */
    private String url;
    private String playurl;

    public String getFrom() {
        return from;
    }

    public String getLocation() {
        return location;
    }

    public String getMsg() {
        return msg;
    }


    public String getUrl() {
        return url;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
