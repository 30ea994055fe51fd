/*
 * Option row whose name, position and two drawable ids are fixed by the constructor. Only select
 * can change afterwards, and it starts false.
 */
package cn.v6.garnetro.smallvideo.bean;

/**
 * 发布页的分享平台选项
 */
public class VideoShareBean {
    private String shareName;
    /**
     * Stored apart from any key the bean is kept under; VideoShareData sets both to the same
     * number.
     */
    private int position;
    /**
     * Android drawable resource ids, not image objects.
     */
    private int normalDrawable;
    private int selectDrawable;
    private boolean select;

    public VideoShareBean(String shareName, int position, int normalDrawable, int selectDrawable) {
        this.shareName = shareName;
        this.position = position;
        this.normalDrawable = normalDrawable;
        this.selectDrawable = selectDrawable;
    }

    public String getShareName() {
        return shareName;
    }

    public int getPosition() {
        return position;
    }

    public int getNormalDrawable() {
        return normalDrawable;
    }

    public int getSelectDrawable() {
        return selectDrawable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
