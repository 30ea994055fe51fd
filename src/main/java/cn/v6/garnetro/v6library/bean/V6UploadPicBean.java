/*
 * Serializable upload result whose nested Url object carries the link string.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class V6UploadPicBean implements Serializable {

    private Url url;

    public static class Url implements Serializable {
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Returns null until the field is filled, since no constructor or setter here sets it.
     */
    public Url getUrl() {
        return url;
    }
}
