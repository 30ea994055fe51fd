package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class ShopItemUserBean implements Serializable {
    private String day;
    private List<ItemContent> itemContent;
    private String itemId;
    private String itemName;
    private String price;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<ItemContent> getItemContent() {
        return itemContent;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
