/*
 * Item for a bottom dialog, built from an index and display text; text color and size are added
 * afterward through setters.
 */
package cn.v6.garnetro.user.bean;

/**
 * 靓号操作弹窗的一项，index为操作序号（1为标题）
 */
public class GoodNumberBottomDialogInfo {
    private int index;
    private String showString;
    /**
     * This defaults to 0 when setTextColor is never called. As an Android color int, 0 is fully
     * transparent.
     */
    private int textColor;
    /**
     * Also 0 unless setTextSize is called.
     */
    private int textSize;

    public GoodNumberBottomDialogInfo(int index, String showString) {
        this.index = index;
        this.showString = showString;
    }

    public int getIndex() {
        return index;
    }

    public String getShowString() {
        return showString;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
