/*
 * Serializable label with a title and a key string plus two ints, imgType and type, all of them
 * settable.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class LabelBean implements Serializable {

    private String title;
    /**
     * Both ints are primitives, so imgType and type read 0 until they are set, while the strings
     * read null.
     */
    private int imgType;
    private String key;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
