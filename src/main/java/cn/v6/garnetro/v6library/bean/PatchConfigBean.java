/*
 * Serializable patch entry with a tag, a link and an MD5 string; no hashing or checking happens in
 * this class.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class PatchConfigBean implements Serializable {

    private String tag;
    private String filemd5;
    private String link;

    public String getTag() {
        return tag;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getLink() {
        return link;
    }
}
