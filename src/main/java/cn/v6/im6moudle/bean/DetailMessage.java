/*
 * Three read-only strings, each returned as stored and null when absent. Serializable, so the
 * object can be put into an Intent or a Bundle.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统私信的内容：文字、链接和发送方 uid
 */
public class DetailMessage implements Serializable {
    private String msg;
    private String url;
    private String uid;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }
}
