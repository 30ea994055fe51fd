/*
 * A bus message (BaseMsg) listing the users currently on mic, one User per entry with alias, room
 * id, sound, uid, seat and a room-anchor flag. getContent never returns null, so callers can loop
 * over it directly.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

import java.util.ArrayList;
import java.util.List;

public class MultiUserMicListMsgBean extends BaseMsg {
    private List<User> content;

    public List<User> getContent() {
        // When content is null a new empty list is returned on each call; adding to it does not
        // store anything in the bean.
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<User> content) {
        this.content = content;
    }

    public static class User {
        private String alias;
        private String rid;
        private String sound;
        private String uid;
        /**
         * Seat is kept as text, so ordering by seat needs parsing first.
         */
        private String seat;
        /**
         * A primitive, so a user whose entry lacks the flag reads as not the room anchor.
         */
        private boolean roomAnchor;

        public String getAlias() {
            return alias;
        }

        public String getRid() {
            return rid;
        }

        public String getSeat() {
            return seat;
        }

        public String getSound() {
            return sound;
        }

        public String getUid() {
            return uid;
        }

        public boolean isRoomAnchor() {
            return roomAnchor;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRoomAnchor(boolean roomAnchor) {
            this.roomAnchor = roomAnchor;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
