package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * The lover certificate's send-gift click: the gift goes to uid in the current room.
 */
public class ClickLoverEvent extends BaseEvent {

    private String uid;
    private String giftId;
    private int num;
    private String renewal;

    public ClickLoverEvent(String uid, String giftId, int num, String renewal) {
        this.uid = uid;
        this.giftId = giftId;
        this.num = num;
        this.renewal = renewal;
    }

    public String getUid() {
        return uid;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public String getRenewal() {
        return renewal;
    }
}
