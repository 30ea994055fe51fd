/*
 * A gift count option with desc, an int number and picUrl, all with getters only. number reads 0
 * when absent.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 礼物数量选项
 */
public class NumberBean implements Serializable {
    private String desc;
    private int number;
    private String picUrl;

    public String getDesc() {
        return desc;
    }

    public int getNumber() {
        return number;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
