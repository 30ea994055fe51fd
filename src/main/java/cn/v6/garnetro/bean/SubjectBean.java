package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;
import cn.v6.garnetro.v6library.bean.LiveItemBean;

public class SubjectBean implements Serializable {
    private List<LiveItemBean> roomList;

    public List<LiveItemBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<LiveItemBean> roomList) {
        this.roomList = roomList;
    }
}
