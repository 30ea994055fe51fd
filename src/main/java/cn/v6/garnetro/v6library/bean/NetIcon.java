/*
 * Serializable set of three icon addresses: a GIF, a regular image and a big image, each with a
 * setter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class NetIcon implements Serializable {

    /**
     * Each address is independent; nothing here falls back from one to another when a field is
     * null.
     */
    private String gifUrl;
    private String imageUrl;
    private String bigImageUrl;

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
