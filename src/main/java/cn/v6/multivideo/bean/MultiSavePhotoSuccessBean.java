/*
 * Result of saving a photo: an id and a message, both Strings.
 */
package cn.v6.multivideo.bean;

public class MultiSavePhotoSuccessBean {
    private String id;
    private String msg;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
