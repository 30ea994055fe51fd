/*
 * Interface for the ordinary user-info popup: show it for a uid, dismiss and query it, destroy it,
 * read its uid, and pass in the room business object, room-type changes and the online mic list.
 */
package cn.v6.garnetro.widgets.phone;

import androidx.annotation.NonNull;

import cn.v6.giftbox.bean.RadioUser;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;

import java.util.List;

/**
 * description：普通用户信息弹框接口
 */
public interface UserInfoDialog {
	void show(String uid);

	void show(String uid, boolean isFromShowplay);

	void dismiss();

	boolean isShowing();

	void onDestroy();

	String getUid();

	void setRoomActivityBusinessable(RoomActivityBusinessable businessable);

	//更新直播间模型
	void changeByRoomType();

	void setOnlineMIClist(@NonNull List<RadioUser> radioUserList);
}
