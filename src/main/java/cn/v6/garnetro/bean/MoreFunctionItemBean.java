/*
 * Describes one item of a "more" panel by three ints fixed at construction, plus an unread-count
 * string and the isShowOnlyRed flag.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * More item的bean
 *
 */
public class MoreFunctionItemBean implements Serializable {
    /**
     * 名称
     */
    private int mName;
    /**
     * drawable的id
     */
    private int mDrawableId;
    /**
     * tag
     */
    private int mTag;
    /**
     *  未读消息数
     */
    private String mUnReadCount;

    /**
     * Defaults to false and is independent of mUnReadCount, which stays null until set.
     */
    private boolean isShowOnlyRed;

    /**
     * The argument order is tag, drawable id, name, which differs from the order the fields are
     * declared. All three are int, so swapping two arguments still compiles without error.
     */
    public MoreFunctionItemBean(int tag, int drawableId, int name) {
        mTag = tag;
        mDrawableId = drawableId;
        mName = name;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public int getName() {
        return mName;
    }

    public int getTag() {
        return mTag;
    }

    public String getUnReadCount() {
        return mUnReadCount;
    }

    public boolean isShowOnlyRed() {
        return isShowOnlyRed;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    public void setName(int name) {
        mName = name;
    }

    public void setShowOnlyRed(boolean showOnlyRed) {
        isShowOnlyRed = showOnlyRed;
    }

    /**
     * Unlike the other setters, this one returns this, so a tag change can be chained after
     * construction.
     */
    public MoreFunctionItemBean setTag(int tag) {
        mTag = tag;
        return this;
    }

    public void setUnReadCount(String unReadCount) {
        mUnReadCount = unReadCount;
    }

}
