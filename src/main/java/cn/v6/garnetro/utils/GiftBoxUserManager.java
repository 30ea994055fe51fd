/*
 * Holds three uid and alias pairs that describe the room owner, the gift target and a changed
 * user. Each call to newInstance returns a new object, so separate callers never share this state.
 * Each pair is set together through its setter and read back field by field.
 */
package cn.v6.garnetro.utils;

public class GiftBoxUserManager {
    private GiftBoxUserManager() {
    }

    public static GiftBoxUserManager newInstance() {
        return new GiftBoxUserManager();
    }

    private String roomUid;
    private String roomAlias;
    private String targetUid;
    private String targetAlias;
    /**
     * The change pair is not included in toString.
     */
    private String changeUid;
    private String changeAlias;

    public String getChangeAlias() {
        return changeAlias;
    }

    public String getChangeUid() {
        return changeUid;
    }

    public String getRoomAlias() {
        return roomAlias;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public String getTargetAlias() {
        return targetAlias;
    }

    public String getTargetUid() {
        return targetUid;
    }

    /**
     * Both values are replaced together, and a null argument clears the stored value.
     */
    public void setChangeUserInfo(String changeUid, String changeAlias) {
        this.changeUid = changeUid;
        this.changeAlias = changeAlias;
    }

    public void setRoomUserInfo(String roomUid, String roomAlias) {
        this.roomUid = roomUid;
        this.roomAlias = roomAlias;
    }

    public void setTargetUserInfo(String targetUid, String targetAlias) {
        this.targetUid = targetUid;
        this.targetAlias = targetAlias;
    }

    @Override
    public String toString() {
        return "GiftBoxUserManager{" +
                "roomUid='" + roomUid + '\'' +
                ", roomAlias='" + roomAlias + '\'' +
                ", targetUid='" + targetUid + '\'' +
                ", targetAlias='" + targetAlias + '\'' +
                '}';
    }
}
