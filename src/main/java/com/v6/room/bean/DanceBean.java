/*
 * Plain holder of hot-dance room state: a room-type flag, a deposit flag, and the total and
 * remaining redeem time. Nothing is validated, and it does not implement Serializable.
 */
package com.v6.room.bean;

public class DanceBean {
    private int isHotDance;	//是否是热舞房间: 1：热舞房间 0：非热舞房间 直接设置面板的值 不提交
    private int hotDanceStatus;	//表示当前是否处在押金状态 1：是 0:否

    /**
     * The code states no time unit for this or tm.
     */
    private int totalTm;    //总计可以赎回的时间
    private int tm;    //剩余可以赎回的倒计时

    public int getHotDanceStatus() {
        return hotDanceStatus;
    }

    public int getIsHotDance() {
        return isHotDance;
    }

    /**
     * Both times are ints, so a ratio needs floating-point division and a zero check. With tm 30
     * and totalTm 60, 30 / 60 gives 0 while 30f / 60 gives 0.5, and a totalTm of 0 would divide by
     * zero.
     */
    public int getTm() {
        return tm;
    }

    public int getTotalTm() {
        return totalTm;
    }

    public void setHotDanceStatus(int hotDanceStatus) {
        this.hotDanceStatus = hotDanceStatus;
    }

    public void setIsHotDance(int isHotDance) {
        this.isHotDance = isHotDance;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    public void setTotalTm(int totalTm) {
        this.totalTm = totalTm;
    }

    @Override
    public String toString() {
        return "DanceBean{" +
                "isHotDance=" + isHotDance +
                ", hotDanceStatus=" + hotDanceStatus +
                ", totalTm=" + totalTm +
                ", tm=" + tm +
                '}';
    }
}
