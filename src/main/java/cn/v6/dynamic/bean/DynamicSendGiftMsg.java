/*
 * A DynamicBaseMsg with gift and talias strings; it shares talias with DynamicAttentionMsg but has
 * no tuid.
 */
package cn.v6.dynamic.bean;

public class DynamicSendGiftMsg extends DynamicBaseMsg {
    private String gift;
    private String talias;

    public String getGift() {
        return gift;
    }

    public String getTalias() {
        return talias;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }
}
