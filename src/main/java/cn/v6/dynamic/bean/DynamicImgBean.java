/*
 * Serializable record of one picture whose url, link, width and height are all held as strings, so
 * the size must be parsed before it is used in layout math. DynamicMultiPicsMsg keeps a list of
 * these.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicImgBean implements Serializable {
    private String url;
    private String link;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
