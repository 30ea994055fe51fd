/*
 * Describes one image through its bucketId and bucketName, path and thumbnailPath, an int _id,
 * name, a long size and title, each with a getter and setter. Numeric fields read 0 and strings
 * read null until they are set. No serialVersionUID is declared, so changing the fields changes
 * the computed version id.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class LocalImageInfo implements Serializable {
    private int bucketId;
    private String bucketName;
    private String path;
    private String thumbnailPath;
    private int _id;
    private String name;
    /**
     * A long, so values beyond the int limit of about 2.1 billion still fit.
     */
    private long size;
    private String title;

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
