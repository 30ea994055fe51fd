/*
 * Keeps the private-chat state for a room: one conversation record per peer uid in a map, a flat
 * list of those records for the standard view, and a capped list of raw messages for the tile
 * view. init and onMessageReceived both resolve the peer, create or update its record in the map,
 * rebuild the standard list from the map values, then append the message to the tile list.
 * removeConversationRecord drops one record and rebuilds both lists from the records that remain.
 * The permission mode lives in shared preferences under one key and is also passed on to
 * SettingManager.
 */
package cn.v6.chat.presenter;

import android.text.TextUtils;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.RoominfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PrivateChatPresenter {

    public static final int MODE_STANDARD = 1;
    public static final int MODE_TILE = 2;

    public static final String PERMISSION_ALL = "0";
    public static final String PERMISSION_NONE = "1";
    public static final String PERMISSION_ROOM_MANAGER = "2";
    public static final String PERMISSION_ROOM_FANS = "3";

    private int displayMode = MODE_STANDARD;
    private List<PrivateChatMessageBean> standardMsgList;
    private List<RoommsgBean> tileMsgList;
    /**
     * Keyed by the peer's uid, never the logged-in user's, so each peer has at most one record.
     */
    private HashMap<String, PrivateChatMessageBean> conversationMap;
    private RoominfoBean roomInfoBean;

    public PrivateChatPresenter() {
        conversationMap = new HashMap<>();
        standardMsgList = new ArrayList<>();
        tileMsgList = new ArrayList<>();
    }

    /**
     * The peer is whichever side is not the logged-in user: if the current user sent the message
     * the receiver id is returned, otherwise the sender id.
     */
    public String getConversationUid(RoommsgBean roommsgBean) {
        String uid;
        if (UserInfoUtils.getLoginUID().equals(roommsgBean.getFid())) {
            uid = roommsgBean.getToid();
        } else {
            uid = roommsgBean.getFid();
        }
        return uid;
    }

    public List<RoommsgBean> getTileMsgList() {
        return tileMsgList;
    }

    public List<PrivateChatMessageBean> getStandardMsgList() {
        return standardMsgList;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Returns true only for "0", "2" and "3"; "1" or any other stored value turns private chat
     * off, while an unset preference reads as "0" and allows it.
     */
    public boolean isCanPrivateChat() {
        //0\全部; 1\不允许; 2\只允许管理; 3\只允许粉丝
        String permission = (String) SharedPreferencesUtils.get("private_chat_permission",
                PERMISSION_ALL);
        return PERMISSION_ALL.equals(permission) || PERMISSION_ROOM_MANAGER.equals(permission)
                || PERMISSION_ROOM_FANS.equals(permission);
    }

    public String getPermissionMode() {
        return (String) SharedPreferencesUtils.get("private_chat_permission",
                PERMISSION_ALL);
    }

    /**
     * The preference is written first so later reads of getPermissionMode and isCanPrivateChat see
     * the new value, then the same string is handed to SettingManager.
     */
    public void setPermissionMode(String permission) {
        SharedPreferencesUtils.put("private_chat_permission", permission);
        SettingManager.getInstance().setChatSettingOn(permission);
    }

    public RoominfoBean getRoominfoBean() {
        return roomInfoBean;
    }

    public void setRoomInfoBean(RoominfoBean roomInfoBean) {
        this.roomInfoBean = roomInfoBean;
    }

    public PrivateChatMessageBean getPrivateChatMessage(String uid) {
        return conversationMap.get(uid);
    }

    /**
     * Only records in standardMsgList are summed; that list is rebuilt from the map after every
     * change, so it covers every conversation in the map.
     */
    public int getAllUnreadCount() {
        int count = 0;
        for (PrivateChatMessageBean conversationBean : standardMsgList) {
            count += conversationBean.getUnreadCount();
        }
        return count;
    }

    public void readAllMessages() {
        for (PrivateChatMessageBean conversationBean : standardMsgList) {
            conversationBean.readAllMessages();
        }
    }

    /**
     * Seeds a conversation with the given user by adding a greeting that appears to come from that
     * user to the logged-in user. Returns false and changes nothing when the id is the logged-in
     * user's own or a record for it already exists, so the greeting is added at most once while
     * the record stays in the map.
     */
    public boolean init(RoominfoBean user) {
        if (user.getId().equals(UserInfoUtils.getLoginUID())) {
            return false;
        }

        PrivateChatMessageBean conversationBean = conversationMap.get(user.getId());
        if (conversationBean != null) {
            return false;
        }

        conversationBean = new PrivateChatMessageBean();
        conversationBean.setUid(user.getId());
        conversationBean.setRid(user.getRid());
        conversationBean.setNickname(user.getAlias());
        conversationBean.setAvatar(user.getUoption().getPicuser());
        // Current time in seconds, used as the record's last-receive time since no message time
        // exists yet.
        conversationBean.setLastReceiveTm(System.currentTimeMillis() / 1000);

        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setFid(user.getId());
        roommsgBean.setFrid(user.getRid());
        roommsgBean.setfPic(user.getUoption().getPicuser());
        roommsgBean.setFrom(user.getAlias());
        roommsgBean.setToid(UserInfoUtils.getLoginUID());
        roommsgBean.setContent("Hi,这里可以跟我私聊哦");

        conversationBean.addMessage(roommsgBean);

        conversationMap.put(user.getId(), conversationBean);
        // The list is replaced with the map's values instead of appended to, so a record that
        // already existed shows up once; its order follows HashMap iteration, not message time.
        standardMsgList.clear();
        standardMsgList.addAll(conversationMap.values());

        addTileMessage(roommsgBean);
        return true;
    }

    /**
     * Caps the tile list at 1000 entries: after each add that makes it 1001 the oldest entry at
     * index 0 is dropped.
     */
    private void addTileMessage(RoommsgBean bean) {
        tileMsgList.add(bean);
        if (tileMsgList.size() > 1000) {
            tileMsgList.remove(0);
        }
    }

    /**
     * handled marks an incoming message as read; messages the current user sent are marked read
     * regardless.
     */
    public void onMessageReceived(RoommsgBean roommsgBean, boolean handled) {
        String toUid = "",
                toRid = "",
                avatar = "",
                nickname = "";
        if (roommsgBean.getFid().equals(UserInfoUtils.getLoginUID())) {
            toUid = roommsgBean.getToid();
            toRid = roommsgBean.getTorid();
            avatar = roommsgBean.gettPic();
            nickname = roommsgBean.getTo();
        } else {
            toUid = roommsgBean.getFid();
            toRid = roommsgBean.getFrid();
            avatar = roommsgBean.getfPic();
            nickname = roommsgBean.getFrom();
        }

        // A message with no resolvable peer uid is dropped and reaches neither list.
        if (TextUtils.isEmpty(toUid)) {
            return;
        }

        PrivateChatMessageBean conversationBean = conversationMap.get(toUid);
        if (conversationBean == null) {
            conversationBean = new PrivateChatMessageBean();
        }

        conversationBean.setUid(toUid);
        conversationBean.setRid(toRid);
        conversationBean.setAvatar(avatar);
        conversationBean.setNickname(nickname);
        // cr is parsed only when non-empty; tm below is parsed unguarded, so a non-numeric tm
        // throws NumberFormatException before the message is stored.
        if (!TextUtils.isEmpty(roommsgBean.getCr()))
            conversationBean.setWealth(Integer.parseInt(roommsgBean.getCr()));

        conversationBean.setLastReceiveTm(Long.parseLong(roommsgBean.getTm()));

        // messages sent by the current user are always read
        if (!toUid.equals(roommsgBean.getFid()) || handled) {
            roommsgBean.setRead(true);
        }

        conversationBean.addMessage(roommsgBean);

        conversationMap.put(toUid, conversationBean);
        standardMsgList.clear();
        standardMsgList.addAll(conversationMap.values());

        addTileMessage(roommsgBean);
    }

    /**
     * position indexes standardMsgList and must be in range. The tile list is rebuilt from the
     * remaining records' messages, so the removed peer's messages vanish from it too.
     */
    public void removeConversationRecord(int position) {
        conversationMap.remove(standardMsgList.get(position).getUid());

        standardMsgList.clear();
        standardMsgList.addAll(conversationMap.values());

        tileMsgList.clear();
        for (PrivateChatMessageBean bean : standardMsgList) {
            tileMsgList.addAll(bean.getMsgList());
        }
        // Sorts oldest first by tm; an unparsable tm is logged and counts as 0, so it sorts first.
        // For t1 = 5 and t2 = 3 the result is 2, placing o1 after o2.
        Collections.sort(tileMsgList, new Comparator<RoommsgBean>() {
            @Override
            public int compare(RoommsgBean o1, RoommsgBean o2) {
                long t1 = 0, t2 = 0;
                try {
                    t1 = Long.parseLong(o1.getTm());
                } catch (Exception e) {
                    LogUtils.e("PrivateChatPresenter", e.getMessage());
                }
                try {
                    t2 = Long.parseLong(o2.getTm());
                } catch (Exception e) {
                    LogUtils.e("PrivateChatPresenter", e.getMessage());
                }
                return (int) (t1 - t2);
            }
        });
        // Merging every record's messages can exceed 1000, so the oldest are trimmed until the cap
        // holds again.
        while (tileMsgList.size() > 1000) {
            tileMsgList.remove(0);
        }
    }
}
