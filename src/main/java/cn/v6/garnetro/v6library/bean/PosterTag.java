/*
 * Serializable poster tag with a long tm, an int type, a name and a PicMulti image.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class PosterTag implements Serializable {

    /**
     * tm and type are primitives, so they read 0 until filled; of all the fields, only tm has a
     * setter.
     */
    private long tm;
    private int type;
    private PicMulti imgUrl;
    private String name;

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public int getType() {
        return type;
    }

    public PicMulti getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }
}
