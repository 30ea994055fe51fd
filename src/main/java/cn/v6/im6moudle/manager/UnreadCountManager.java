package cn.v6.im6moudle.manager;

import cn.v6.im6moudle.event.ApplyFriendNumEvent;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 未读数：总未读数、好友申请未读数（系统会话 900000004）、群通知未读数（900000008）。
 * 每次刷新后以 UnReadCountEvent / ApplyFriendNumEvent 通知界面。
 */
public class UnreadCountManager {

    private static UnreadCountManager instance;

    private int totalUnReadCount;
    private int friendUnReadCount;
    private int groupNoticeUnReadCount;

    private UnreadCountManager() {
    }

    public static UnreadCountManager getInstance() {
        if (instance == null) {
            synchronized (UnreadCountManager.class) {
                if (instance == null) {
                    instance = new UnreadCountManager();
                }
            }
        }
        return instance;
    }

    public int getTotalUnReadCount() {
        return totalUnReadCount;
    }

    public int getFriendUnReadCount() {
        return friendUnReadCount;
    }

    public int getGroupNoticeUnReadCount() {
        return groupNoticeUnReadCount;
    }

    /**
     * 通讯录红点：好友申请加群通知
     */
    public int getContactUnReadCount() {
        return friendUnReadCount + groupNoticeUnReadCount;
    }

    public void updateAppFriendNum(int count) {
        friendUnReadCount = count;
        EventManager.getDefault().nodifyObservers(new ApplyFriendNumEvent(count), UnReadCountEvent.UNREADCOUNT_APPLAY_FRIEND);
    }

    /**
     * 刷新好友申请、群通知和总未读数
     */
    public void refreshUnReadCount() {
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM, MessageTargetId.SYS_FRIEND_APPLY, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                updateAppFriendNum(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, MessageTargetId.PRIVATE_GROUP, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                groupNoticeUnReadCount = count;
                EventManager.getDefault().nodifyObservers(new UnReadCountEvent(count), UnReadCountEvent.UNREADCOUNT_GROUP);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        refreshTotalUnReadCount();
    }

    public void refreshTotalUnReadCount() {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                totalUnReadCount = count;
                EventManager.getDefault().nodifyObservers(new UnReadCountEvent(count), UnReadCountEvent.UNREADCOUNT_TOTAL);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
