/*
 * Mutable event holding a uid and a flag telling whether that user is in another room; both values
 * have setters, so a receiver may see them changed after construction.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

public class ShowUserDialogEvent extends BaseEvent {

    private String uid;
    private boolean otherRoom;

    /**
     * Arguments come as the otherRoom flag first, then uid.
     */
    public ShowUserDialogEvent(boolean otherRoom, String uid) {
        this.otherRoom = otherRoom;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOtherRoom() {
        return otherRoom;
    }

    public void setOtherRoom(boolean otherRoom) {
        this.otherRoom = otherRoom;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
