/*
 * Keeps one private-chat conversation as a bus event: the peer's uid, rid, avatar, nickname and
 * wealth, the time of the last received callback, and a capped list of RoommsgBean messages with
 * an unread counter. addMessage appends a message, counts it if unread and drops the oldest once
 * the list grows past MAX_SIZE. readAllMessages marks every stored message read and zeroes the
 * counter. The counter is stored apart from the list, so trimming leaves it unchanged and
 * setUnreadCount can overwrite it freely.
 */
package cn.v6.chat.bean;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

import com.common.bus.BaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PrivateChatMessageBean
 * @Description: 私聊实体
 */
public class PrivateChatMessageBean extends BaseEvent {
    /**
     * Upper bound on msgList length, enforced only inside addMessage.
     */
    private static final int MAX_SIZE = 100;

    private String rid;
    private String uid; // uid
    private String avatar; // 头像
    private String nickname; // 昵称
    private int wealth;
    private long lastReceiveTm; // 上次接收到回调的时间
    private int unreadCount; // 未读消息条数
    private List<RoommsgBean> msgList; // 聊天消息列表

    /**
     * The list is created here so addMessage and readAllMessages never meet a null list.
     */
    public PrivateChatMessageBean() {
        msgList = new ArrayList<>();
    }

    public void addMessage(RoommsgBean msg) {
        msgList.add(msg);
        // msg must not be null; a message already marked read adds 0 to the count.
        unreadCount += msg.isRead() ? 0 : 1;

        // One removal per call holds the size at MAX_SIZE: the 101st add drops index 0 and leaves
        // 100. unreadCount is left as is even when the dropped message was unread.
        if (msgList.size() > MAX_SIZE) { // 默认只保留100条
            msgList.remove(0);
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public long getLastReceiveTm() {
        return lastReceiveTm;
    }

    /**
     * Returns the live list, so adding to it directly skips both the size cap and the unread
     * counter.
     */
    public List<RoommsgBean> getMsgList() {
        return msgList;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getWealth() {
        return wealth;
    }

    /**
     * Sets the read flag on each stored message and then zeroes the counter, so both agree
     * afterwards.
     */
    public void readAllMessages() {
        for (RoommsgBean roommsgBean : msgList) {
            roommsgBean.setRead(true);
        }
        unreadCount = 0;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLastReceiveTm(long lastReceiveTm) {
        this.lastReceiveTm = lastReceiveTm;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Overrides the counter without touching any message's read flag.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    @Override
    public String toString() {
        return "PrivateChatMessageBean{"
                + ", uid='" + uid + '\''
                + ", rid='" + rid + '\''
                + ", avatar='" + avatar + '\''
                + ", nickname='" + nickname + '\''
                + ", wealth=" + wealth
                + ", lastReceiveTm=" + lastReceiveTm
                + ", unreadCount=" + unreadCount
                + ", msgList=" + msgList
                + '}';
    }
}
