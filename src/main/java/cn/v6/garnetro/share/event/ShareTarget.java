/*
 * Plain mutable holder for two strings, prefix and pic; nothing is validated, and both stay null
 * until set.
 */
package cn.v6.garnetro.share.event;

/**
 * 分享的对象：标题前缀（如主播昵称）和分享图片
 */
public class ShareTarget {

    private String prefix;

    private String pic;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
