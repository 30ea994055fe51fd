/*
 * Holds four read-only Strings: pospic, pic, title and linkTypeKey.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class FlowAd implements Serializable {

    private String pospic;
    private String pic;
    private String title;
    private String linkTypeKey;

    public String getPospic() {
        return pospic;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkTypeKey() {
        return linkTypeKey;
    }
}
