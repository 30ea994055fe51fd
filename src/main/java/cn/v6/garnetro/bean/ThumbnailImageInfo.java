/*
 * Holds one image's text data, numeric id, kind and pixel size, set and read back without checks;
 * toString prints all five for logging.
 */
package cn.v6.garnetro.bean;

public class ThumbnailImageInfo {
    private String data;
    /**
     * Int fields start at 0, so an unset imageId, width or height reads 0 rather than null, unlike
     * the String fields.
     */
    private int imageId;
    private String kind;
    private int width;
    private int height;

    public String getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    public int getImageId() {
        return imageId;
    }

    public String getKind() {
        return kind;
    }

    public int getWidth() {
        return width;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * No range check: zero or negative sizes are stored as given.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "ThumbnailImageInfo{" +
                "data='" + data + '\'' +
                ", imageId=" + imageId +
                ", kind='" + kind + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
