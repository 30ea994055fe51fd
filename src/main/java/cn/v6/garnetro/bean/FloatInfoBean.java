/*
 * Describes a floating item with the eventpic, id, title and url strings, a showtype int, and
 * width and height ints that read 0 when unset. HallFloatInfoBean holds one of these as its
 * floatBean.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class FloatInfoBean implements Serializable {
    private String eventpic;
    private int height;
    private String id;
    private int showtype;
    private String title;
    private String url;
    private int width;

    public String getEventpic() {
        return eventpic;
    }

    public void setEventpic(String eventpic) {
        this.eventpic = eventpic;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * showtype has no setter, so other code can only read it, and it reads 0 if it was never
     * filled.
     */
    public int getShowtype() {
        return showtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
