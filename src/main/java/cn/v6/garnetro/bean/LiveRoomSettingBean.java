/*
 * Describes one live room setting item: a tag, an icon drawable, a name, a visibility flag and an
 * unread badge text with its own background drawable.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.R;

import java.io.Serializable;

public class LiveRoomSettingBean implements Serializable {
    private int tag;//图片标记
    private int drawableId;
    private String name;
    private boolean isShow;

    private String unread;//为空则不显示，否则显示具体的数字
    /**
     * Starts as a fixed drawable resource. Neither constructor changes it, so only
     * setUnreadDrawableId replaces it.
     */
    private int unreadDrawableId = R.drawable.bg_shape_corner_color_fe4830;

    @Override
    public String toString() {
        return "LiveRoomSettingBean{" +
                "tag=" + tag +
                ", drawableId=" + drawableId +
                ", name='" + name + '\'' +
                ", isShow=" + isShow +
                ", unread='" + unread + '\'' +
                ", unreadDrawableId=" + unreadDrawableId +
                '}';
    }

    /**
     * Sets unread to "" so, by the field's own rule, the badge starts hidden. For example, new
     * LiveRoomSettingBean(1, icon, name, true) has unread "" until setUnread is called.
     */
    public LiveRoomSettingBean(int tag, int drawableId, String name, boolean isShow) {
        this.tag = tag;
        this.drawableId = drawableId;
        this.name = name;
        this.isShow = isShow;
        this.unread = "";
    }

    public int getTag() {
        return tag;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setUnreadDrawableId(int unreadDrawableId) {
        this.unreadDrawableId = unreadDrawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return isShow;
    }

    public String getUnread() {
        return unread;
    }

    public int getUnreadDrawableId() {
        return unreadDrawableId;
    }

    /**
     * Stores unread exactly as passed, including null; unlike the four-argument constructor it
     * does not default it to "".
     */
    public LiveRoomSettingBean(int tag, int drawableId, String name, boolean isShow, String unread) {
        this.tag = tag;
        this.drawableId = drawableId;
        this.name = name;
        this.isShow = isShow;
        this.unread = unread;
    }
}
