/*
 * Describes one game entry with twelve string fields and an integer h5Height, and supports shallow
 * cloning so a caller can copy an entry and change the copy. isFullScreenGame and
 * isShowInRoomBottom turn the string flags isShowName and isBarDisplay into booleans by exact text
 * match. toString prints every field under the label RoomMoreGameBean.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 游戏列表
 */

public class MineGameBean implements Cloneable ,Serializable{
    private String type;
    private String url;
    private String uid;
    private String title;
    private String name;
    private String rank;
    private String desc;
    private String picurl;
    private String rid;
    private String isShowName;
    private String isBarDisplay; // 0 不显示,1 显示
    /**
     * Defaults to 0 when never set, unlike the string fields, which default to null.
     */
    private int h5Height;
    private String barIcon;

    /**
     * super.clone copies field references, which is enough here because every field is an
     * immutable String or an int. Because the class implements Cloneable, Object.clone does not
     * actually throw the declared exception.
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
     * Only the exact string "0" counts as full screen. null, an empty string or any other value,
     * including "1", returns false.
     */
    public boolean isFullScreenGame() {
        return "0".equals(isShowName);
    }

    /**
     * Only the exact string "1" returns true. null, "0" or any other text returns false.
     */
    public boolean isShowInRoomBottom() {
        return "1".equals(isBarDisplay);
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
        // The label RoomMoreGameBean differs from the class name, so searching output for
        // MineGameBean will not find this text.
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
