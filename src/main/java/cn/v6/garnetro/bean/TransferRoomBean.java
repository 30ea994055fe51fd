package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.RoomInfo;

/**
 * 房间转移：跳到roomInfo所指的房间
 */
public class TransferRoomBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private RoomInfo roomInfo;

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
