/*
 * Serializable tag record with an id, a name, a count kept as text, and small and normal PicMulti
 * pictures; every field except viewPicSmall has a setter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class HotTag implements Serializable, Cloneable {

    private String id;
    private PicMulti viewPicSmall;
    private String name;
    private PicMulti viewPicNormal;
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PicMulti getViewPicSmall() {
        return viewPicSmall;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PicMulti getViewPicNormal() {
        return viewPicNormal;
    }

    public void setViewPicNormal(PicMulti viewPicNormal) {
        this.viewPicNormal = viewPicNormal;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares both PicMulti objects with the
     * original, and a change made through either tag shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
