/*
 * Serializable id and title pair with getters and setters; the no-argument constructor leaves both
 * null, while the two-argument one sets both.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class AnchorWishBean implements Serializable {
    private String id;
    private String title;

    public AnchorWishBean() {
    }

    public AnchorWishBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
