/*
 * Serializable entry for one image path, with its bitmap size and a selected flag.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * The field is public as well as wrapped by a getter and setter, so writes can skip
     * setImagePath.
     */
    public String imagePath;
    /**
     * There is no setter, so it stays 0 unless filled from outside.
     */
    private long bitmapSize;
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getBitmapSize() {
        return bitmapSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
