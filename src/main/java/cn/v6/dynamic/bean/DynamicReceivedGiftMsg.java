/*
 * A DynamicBaseMsg adding one string, gift, with plain accessors.
 */
package cn.v6.dynamic.bean;

public class DynamicReceivedGiftMsg extends DynamicBaseMsg {
    private String gift;

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
