/*
 * One section of the find page, generic over the element type T of its data list. name, title and
 * sort are strings, iconId is an int and isHidden is a boolean. When unset they read as null, 0 or
 * false.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的一个栏目：name为FindBean中的字段名，sort决定栏目顺序
 */
public class FindSubBean<T> implements Serializable {
    private String name;
    private String title;
    /**
     * Stored as a String, so a lexical comparison puts "10" before "9". Parse it first to get a
     * numeric order.
     */
    private String sort;
    private int iconId;
    private boolean isHidden;
    private List<T> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this bean.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
