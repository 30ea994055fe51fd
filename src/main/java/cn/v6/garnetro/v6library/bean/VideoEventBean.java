/*
 * Serializable pair of an image string and a url string, both read-only through getters.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class VideoEventBean implements Serializable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
