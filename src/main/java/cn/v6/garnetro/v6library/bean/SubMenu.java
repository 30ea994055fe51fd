/*
 * A menu entry of title, icon resource int and type int. Only iconRes has a setter, so title stays
 * null and type 0 unless filled by reflection or deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class SubMenu implements Serializable {

    private String title;
    private int iconRes;
    private int type;

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }
}
