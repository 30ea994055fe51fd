/*
 * Plain event holder with one mutable field, set and read through its accessors.
 */
package cn.v6.garnetro.v6library.event;

/**
 * 分享成功，stype 为分享到的平台
 */
public class ShareSuccessEvent {

    private String stype;

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
