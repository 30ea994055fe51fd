/*
 * Gathers the parts of one gift-send call: count, stock tag, gift and target ids, texts and flags.
 * Most fields have a getter and setter. multi, suid and extra have only getters, so they stay
 * false or null unless filled by reflection or deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class SendGiftBean implements Serializable {

    /**
     * num and stockTag are ints and read 0 when never set, so a count of 0 may simply mean unset.
     */
    private int num;
    private int stockTag;
    private String giftId;
    private String rid;
    private String enounce;
    private String text;
    private String tid;
    private boolean multi;
    private String suid;
    /**
     * Starts false; setContinuous is the only method here that changes it.
     */
    private boolean continuous;
    private String renewal;
    /**
     * Read-only String with no setter, so it stays null unless filled by reflection or
     * deserialization.
     */
    private String extra;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStockTag() {
        return stockTag;
    }

    public void setStockTag(int stockTag) {
        this.stockTag = stockTag;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getEnounce() {
        return enounce;
    }

    public void setEnounce(String enounce) {
        this.enounce = enounce;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isMulti() {
        return multi;
    }

    public String getSuid() {
        return suid;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public String getRenewal() {
        return renewal;
    }

    public void setRenewal(String renewal) {
        this.renewal = renewal;
    }

    public String getExtra() {
        return extra;
    }
}
