/*
 * Holds a tag's number and name, both read-only, plus a selected flag. The flag starts false and
 * is the only value that a setter can change.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class CoupleTagBean implements Serializable {

    private String number;
    private boolean selected;
    private String name;

    public String getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
