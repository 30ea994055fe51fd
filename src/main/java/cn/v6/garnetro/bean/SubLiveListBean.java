package cn.v6.garnetro.bean;

import java.io.Serializable;

public class SubLiveListBean implements Serializable {
    private String coin6;
    private String id;
    private String mid;
    private String mscFirst;
    private String mscName;
    private String newIcon;
    private String salias;
    private long songTime;
    private int status;
    private String suid;
    private String uid;

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMscFirst() {
        return mscFirst;
    }

    public String getMscName() {
        return mscName;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public String getSalias() {
        return salias;
    }

    public long getSongTime() {
        return songTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSuid() {
        return suid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
