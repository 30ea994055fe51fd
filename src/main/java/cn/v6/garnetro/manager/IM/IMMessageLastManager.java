/*
 * Keeps IM state in one lazily created instance: a new message count, a serve anchor flag, a
 * pending unread message and a list of hidden conversations. The hidden list is saved to
 * preferences under a key that includes the login uid, so each account keeps its own copy.
 * clearAll resets all four in memory only, so the saved preferences copy is left as it is.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImMessageUnreadBean;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * IM 最近消息：未读数、最近一条好友在线消息、隐藏的会话
 */
public class IMMessageLastManager extends IMBaseManager {

    private static volatile IMMessageLastManager instance = null;
    private int newMsgCount = 0;
    private boolean serveAnchor;
    private ImMessageUnreadBean tempUnreadMsg;
    /**
     * Created once with the field and only emptied by clearAll, so saveHideList never passes null.
     */
    private ArrayList<String> hideList = new ArrayList<>();

    public static IMMessageLastManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageLastManager.class) {
                if (instance == null) {
                    instance = new IMMessageLastManager();
                }
            }
        }
        return instance;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    /**
     * 当前用户是否为客服主播
     */
    public boolean isServeAnchor() {
        return serveAnchor;
    }

    public ImMessageUnreadBean getTempUnreadMsg() {
        return tempUnreadMsg;
    }

    /**
     * 按用户保存隐藏的会话，下次连接时沿用
     */
    public void saveHideList() {
        try {
            // A failure while saving is printed and swallowed, so callers go on with the list kept
            // only in memory.
            SharedPreferencesUtils.putObject("im_hide_list_" + UserInfoUtils.getLoginUID(), hideList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAll() {
        newMsgCount = 0;
        serveAnchor = false;
        tempUnreadMsg = null;
        hideList.clear();
    }
}
