/*
 * Carries second, seat and endtm as raw strings on top of the MessageBean fields, with getters,
 * setters and a toString that prints all three.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * <p>Title: RadioSecondBean<／p>
 * <p>Description: 计时器数据结构<／p>
 */
public class RadioSecondBean extends MessageBean {
    /**
     * Nothing here parses these values, so callers convert second or endtm to numbers themselves
     * and must cope with null or non-numeric text.
     */
    private String second;
    private String seat;
    private String endtm;
    public String getEndtm() {
        return endtm;
    }

    public String getSeat() {
        return seat;
    }

    public String getSecond() {
        return second;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "RadioSecondBean{" +
                "second='" + second + '\'' +
                ", seat='" + seat + '\'' +
                ", endtm='" + endtm + '\'' +
                '}';
    }
}
