/*
 * Read-only holder of three setting strings and a list of GroupReminderBean. There are no setters,
 * so values come only from reflection or deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class SettingStateBean implements Serializable {

    private String friend;
    private String privChat;
    private String stranger;
    /**
     * Null when never filled; getReminder returns the list itself, not a copy.
     */
    private List<GroupReminderBean> reminder;

    public String getFriend() {
        return friend;
    }

    public String getPrivChat() {
        return privChat;
    }

    public String getStranger() {
        return stranger;
    }

    public List<GroupReminderBean> getReminder() {
        return reminder;
    }
}
