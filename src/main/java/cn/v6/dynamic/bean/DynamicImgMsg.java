/*
 * A DynamicBaseMsg with one url string and one link string, unlike DynamicMultiPicsMsg, which
 * carries a list of pictures.
 */
package cn.v6.dynamic.bean;

public class DynamicImgMsg extends DynamicBaseMsg {
    private String url;
    private String link;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
