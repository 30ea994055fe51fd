/*
 * Identifies a requested gift by id, by type and gift positions, and by cid. The coordinate flag
 * is not set by the constructor, so it starts false.
 */
package cn.v6.giftbox.bean;

/**
 * 想要的礼物对象
 */
public class WantGift {

    public String giftId;
    public int typePos;
    public int giftPos;
    public String cid;
    public boolean coordinate; // true 为坐标

    public WantGift(String giftId, int typePos, int giftPos, String cid) {
        this.giftId = giftId;
        this.typePos = typePos;
        this.giftPos = giftPos;
        this.cid = cid;
    }
}
