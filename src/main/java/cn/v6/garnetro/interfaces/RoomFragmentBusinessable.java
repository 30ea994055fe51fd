/*
 * Exposes a room fragment's rendering and data to its activity: the room info, the root view,
 * whether the fragment is added, the user info dialog, and a way to finish the room.
 */
package cn.v6.garnetro.interfaces;

import android.view.View;

import cn.v6.garnetro.widgets.phone.UserInfoDialog;

import com.v6.room.bean.WrapRoomInfo;

/**
 * <p>描述：直播间Fragment 相关业务提供者
 * <p> 由Fragment对(RoomActivity)Fragment提供的渲染能力/逻辑/数据能力，
 * 减少RoomActivity过度渲染的职责
 */
public interface RoomFragmentBusinessable {
    @Deprecated
    WrapRoomInfo getWrapRoomInfo();

    void finishRoom();

    View getRootView();

    boolean isAdded();

    UserInfoDialog getUserInfoDialog();
}
