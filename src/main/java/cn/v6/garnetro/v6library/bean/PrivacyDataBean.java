/*
 * Serializable privacy text with a title, a body and a ver string, all read-only; ver is text, so
 * any ordering of versions is up to the caller.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class PrivacyDataBean implements Serializable {

    private String title;
    private String text;
    private String ver;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getVer() {
        return ver;
    }
}
