/*
 * Dress-up item content with title and app_pic strings. app_pic has a getter but no setter, and
 * the class pins its serialVersionUID.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 装扮道具的一项内容
 */
public class ItemContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String app_pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApp_pic() {
        return app_pic;
    }
}
