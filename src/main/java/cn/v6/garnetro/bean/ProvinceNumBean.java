/*
 * Holds the num, pid and title strings with getters and setters. num is text, so it must be parsed
 * before any arithmetic.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ProvinceNumBean implements Serializable {
    private String num;
    private String pid;
    private String title;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
