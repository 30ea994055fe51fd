/*
 * Serializable bean of four strings, item, itemName, ovalue and price, each with a getter and
 * setter; price stays text, so any arithmetic on it needs parsing first.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CrystalInfo implements Serializable {
    private String item;
    private String itemName;
    private String ovalue;
    private String price;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOvalue() {
        return ovalue;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
