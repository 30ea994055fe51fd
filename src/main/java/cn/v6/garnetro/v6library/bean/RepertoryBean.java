/*
 * Fields are set only by the constructor and have no setters, so an instance does not change after
 * it is created.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 礼物库存：礼物 id、库存数量和过期时间
 */
public class RepertoryBean implements Serializable {

    private String giftID;
    /**
     * Count and time stay as Strings, and nothing here parses them, so callers must allow for null
     * or non-numeric text.
     */
    private String gifTotal;
    private String extm;

    public RepertoryBean(String giftID, String gifTotal, String extm) {
        this.giftID = giftID;
        this.gifTotal = gifTotal;
        this.extm = extm;
    }

    public String getGiftID() {
        return giftID;
    }

    public String getGifTotal() {
        return gifTotal;
    }

    public String getExtm() {
        return extm;
    }
}
