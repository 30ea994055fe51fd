/*
 * Receives the room goods init data once it is loaded.
 */
package cn.v6.garnetro.listener;

import com.v6.room.bean.RoomGoodsInitBean;

public interface RoomGoodsListener {
    void onRoomGoodsInit(RoomGoodsInitBean initBean);
}
