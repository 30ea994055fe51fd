/*
 * Four read-only share strings, namely text, cover, link and title. With getters only, they are
 * filled by reflection or deserialization and otherwise stay null.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class ShareContentsBean implements Serializable {

    private String contents;
    private String shareCover;
    private String shareUrl;
    private String title;

    public String getContents() {
        return contents;
    }

    public String getShareCover() {
        return shareCover;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }
}
