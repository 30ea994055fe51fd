package cn.v6.garnetro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.db.IM.IMUnreadDbTool;

/**
 * 清除未读消息数据的广播（用户滑动消除IM通知时触发）
 */
public class IMUnreadClearBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IMUnreadDbTool.deleteAll(context);
    }
}
