/*
 * Serializable news item with a title and a link, both read-only here.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class NewsBean implements Serializable {

    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
