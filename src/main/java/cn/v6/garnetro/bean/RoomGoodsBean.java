package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 主播橱窗商品
 */
public class RoomGoodsBean implements Serializable {
    private String picurl;
    private String price;
    private String title;
    private int type;

    public String getPicurl() {
        return picurl;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
