/*
 * Describes one entry of a room's extra game list: identifiers, display text, an image URL, an H5
 * page URL and its height. Every field is a string except h5Height. Two checks turn string flags
 * into booleans, and clone gives a field-by-field copy for callers that need a separate instance
 * to change.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;

public class RoomMoreGameBean implements Cloneable {
    private String type;
    private String url;
    private String uid;
    private String title;
    /**
     * 与web端命名一致
     */
    private String name;
    private String rank;
    private String desc;
    private String picurl;
    private String rid;
    /**
     * 是否需要显示在横版游戏列表中，0：显示 1：不显示
     */
    private String isShowName;

    /**
     * h5的高度
     */
    private int h5Height;

    /**
     * 是否显示在房间底部栏，0：不显示 1：显示
     */
    private String isBarDisplay;

    /**
     * 底部栏标题icon
     */
    private String barIcon;

    /**
     * Delegates to Object.clone, which is allowed because the class implements Cloneable, so the
     * declared CloneNotSupportedException is not thrown here. The copy is shallow, but every field
     * is an immutable String or an int, so setting a field on the copy leaves the original
     * unchanged. Callers must cast the Object result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getBarIcon() {
        return barIcon;
    }

    public String getDesc() {
        return desc;
    }

    public int getH5Height() {
        return h5Height;
    }

    public String getIsBarDisplay() {
        return isBarDisplay;
    }

    public String getIsShowName() {
        return isShowName;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getRank() {
        return rank;
    }

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns true only when isShowName is exactly the string "0"; null, "1" or any other text
     * gives false. Calling equals on the literal keeps a null field from throwing.
     */
    public boolean isFullScreenGame() {
        return "0".equals(this.isShowName);
    }

    /**
     * Returns true only for the exact string "1" in isBarDisplay; a null, empty or "0" value gives
     * false, so a missing flag reads as not displayed.
     */
    public boolean isShowInRoomBottom() {
        return "1".equals(this.isBarDisplay);
    }

    public void setBarIcon(String barIcon) {
        this.barIcon = barIcon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setH5Height(int h5Height) {
        this.h5Height = h5Height;
    }

    public void setIsBarDisplay(String isBarDisplay) {
        this.isBarDisplay = isBarDisplay;
    }

    public void setIsShowName(String isShowName) {
        this.isShowName = isShowName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        return "RoomMoreGameBean{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", rank='" + rank + '\'' +
                ", desc='" + desc + '\'' +
                ", picurl='" + picurl + '\'' +
                ", rid='" + rid + '\'' +
                ", isShowName='" + isShowName + '\'' +
                ", h5Height=" + h5Height +
                ", isBarDisplay='" + isBarDisplay + '\'' +
                ", barIcon='" + barIcon + '\'' +
                '}';
    }
}
