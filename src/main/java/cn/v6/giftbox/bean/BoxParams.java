/*
 * A mutable pair holding a room type and a bottom parent height, both set in the constructor and
 * changeable through setters. toString prints both fields, which makes it easy to log.
 */
package cn.v6.giftbox.bean;

public class BoxParams {

    private int roomType;
    private int bottomParentHeight;

    public BoxParams(int roomType, int bottomParentHeight) {
        this.roomType = roomType;
        this.bottomParentHeight = bottomParentHeight;
    }

    public int getBottomParentHeight() {
        return bottomParentHeight;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setBottomParentHeight(int bottomParentHeight) {
        this.bottomParentHeight = bottomParentHeight;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        return "BoxParams{" +
                "roomType=" + roomType +
                ", bottomParentHeight=" + bottomParentHeight +
                '}';
    }
}
