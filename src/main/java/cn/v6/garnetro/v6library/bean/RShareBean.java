/*
 * Mutable share payload: a title for the share dialog kept apart from the shared title, plus
 * content, link and image address, each a String with a plain getter and setter that store values
 * unchecked.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class RShareBean implements Serializable {

    private String dialogTitle;
    private String title;
    private String content;
    /**
     * Its accessors keep the m prefix as getmShareUrl and setmShareUrl.
     */
    private String mShareUrl;
    private String shareImageurl;

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getShareImageurl() {
        return shareImageurl;
    }

    public void setShareImageurl(String shareImageurl) {
        this.shareImageurl = shareImageurl;
    }
}
