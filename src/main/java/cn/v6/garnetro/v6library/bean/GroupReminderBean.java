/*
 * Serializable holder for a group id and a state string, exposed only through getters.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class GroupReminderBean implements Serializable {

    private String gid;
    private String state;

    public String getGid() {
        return gid;
    }

    public String getState() {
        return state;
    }
}
