/*
 * Callback with two overloaded onReceive methods for fly messages.
 */
package cn.v6.garnetro.socket.chat;

import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;

import java.util.List;

/**
 * 跟着疯狂怪飞消息
 *
 */

public interface FollowWindFlyListener {

	/**
	 * The parameter type picks the overload, and a list selects this one.
	 */
	void onReceive(List<HoldFistsBean> list);

	void onReceive(FollowFlyBean followFlyBean);
}
