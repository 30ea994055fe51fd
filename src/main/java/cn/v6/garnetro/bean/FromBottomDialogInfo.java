/*
 * Pairs an int index with display text for one bottom dialog entry. Both values come from the
 * constructor, because the class has no no-argument constructor.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class FromBottomDialogInfo implements Serializable {
    private int index;
    private String showString;

    public FromBottomDialogInfo(int index, String showString) {
        this.index = index;
        this.showString = showString;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * showString has no setter, so it keeps the value the constructor gave it.
     */
    public String getShowString() {
        return showString;
    }
}
