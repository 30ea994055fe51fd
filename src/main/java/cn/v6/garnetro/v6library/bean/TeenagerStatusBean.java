/*
 * Carries the teenager-mode state: an on/off status, an allowed viewing window given as start and
 * end hours, and millisecond counters for the current time, the allowed duration and the time
 * already watched. It only stores these values; no window or remaining-time check is done here.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 青少年模式状态信息
 */

public class TeenagerStatusBean {
    // 模式状态信息 0为不处于青少年模式,若为1则开启青少年模式
    private int status;
    // 可观看时间段起始时间(时)
    private int bhour;
    // 可观看时间段结束时间(时)
    private int ehour;
    // 可观看当前时刻时间戳,单位:毫秒
    private long curtm;
    // 时间段内允许观看时长,单位:毫秒
    private long maxtm;
    // 时间段内已经观看的时长,单位:毫秒
    private long useTm;

    /**
     * Takes no current time or watched duration, so curtm and useTm stay 0 until their setters
     * run; there is no no-argument constructor.
     */
    public TeenagerStatusBean(int status, int bhour, int ehour, long maxtm) {
        this.status = status;
        this.bhour = bhour;
        this.ehour = ehour;
        this.maxtm = maxtm;
    }

    public int getBhour() {
        return bhour;
    }

    public long getCurtm() {
        return curtm;
    }

    public int getEhour() {
        return ehour;
    }

    public long getMaxtm() {
        return maxtm;
    }

    public int getStatus() {
        return status;
    }

    public long getUseTm() {
        return useTm;
    }

    public void setBhour(int bhour) {
        this.bhour = bhour;
    }

    public void setCurtm(long curtm) {
        this.curtm = curtm;
    }

    public void setEhour(int ehour) {
        this.ehour = ehour;
    }

    public void setMaxtm(long maxtm) {
        this.maxtm = maxtm;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseTm(long useTm) {
        this.useTm = useTm;
    }

    @Override
    public String toString() {
        return "TeenagerStatusBean{" +
                "status=" + status +
                ", bhour=" + bhour +
                ", ehour=" + ehour +
                ", curtm=" + curtm +
                ", maxtm=" + maxtm +
                ", useTm=" + useTm +
                '}';
    }
}
