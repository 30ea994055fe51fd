package cn.v6.im6moudle.manager;

import cn.v6.im6moudle.bean.OnlineUidsBean;
import cn.v6.im6moudle.event.ContactOnlineStatusChangedEvent;
import cn.v6.garnetro.v6library.event.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线的好友和关注用户（系统命令 315 推送），变化后通知通讯录刷新
 */
public class UserOnlineUidsManager {

    private static UserOnlineUidsManager instance;

    private List<String> friendsOnlineUids = new ArrayList<>();
    private List<String> focusOnlineUids = new ArrayList<>();

    private UserOnlineUidsManager() {
    }

    public static UserOnlineUidsManager getInstance() {
        if (instance == null) {
            synchronized (UserOnlineUidsManager.class) {
                if (instance == null) {
                    instance = new UserOnlineUidsManager();
                }
            }
        }
        return instance;
    }

    public List<String> getFriendsOnlineUids() {
        return friendsOnlineUids;
    }

    public List<String> getFocusOnlineUids() {
        return focusOnlineUids;
    }

    /**
     * A list the bean leaves out is kept as it was.
     */
    public void refreshUidsList(OnlineUidsBean onlineUidsBean) {
        if (onlineUidsBean.getFriends() != null) {
            friendsOnlineUids = onlineUidsBean.getFriends();
            EventManager.getDefault().nodifyObservers(new ContactOnlineStatusChangedEvent(), "Friend");
        }
        if (onlineUidsBean.getFocus() != null) {
            focusOnlineUids = onlineUidsBean.getFocus();
            EventManager.getDefault().nodifyObservers(new ContactOnlineStatusChangedEvent(), "Focus");
        }
    }
}
