package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 库存礼物
 */
public class RepertoryGiftListBean implements Serializable {
    private String giftid;
    private int num;
    private int price;
    private int state;
    private String title;
    private String type;

    public String getGiftid() {
        return giftid;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
