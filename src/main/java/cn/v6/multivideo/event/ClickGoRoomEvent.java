package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * Asks the room to switch to another room, for example from a gift message.
 */
public class ClickGoRoomEvent extends BaseEvent {

    public String rid;
    public String uid;
    public String type;

    public ClickGoRoomEvent(String rid, String uid, String type) {
        this.rid = rid;
        this.uid = uid;
        this.type = type;
    }
}
