/*
 * Mutable holder for one sticker: a key, a URL, a loaded flag and a showProgress flag, each with a
 * plain getter and setter. The three-argument constructor sets every field except showProgress.
 */
package cn.v6.garnetro.v6streamer.bean;

public class StickerBean {
    public StickerBean() {
    }

    public StickerBean(String key, String url, boolean loaded) {
        this.key = key;
        this.url = url;
        this.loaded = loaded;
    }

    private String key;
    private String url;
    private boolean loaded;
    /**
     * Starts false under both constructors; only setShowProgress changes it.
     */
    private boolean showProgress = false;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
