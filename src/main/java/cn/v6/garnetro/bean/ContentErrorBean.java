/*
 * Serializable bean holding a contents string and a url string, both settable.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ContentErrorBean implements Serializable {
    private String contents;
    private String url;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
