/*
 * Read-only event name and group id strings. The event is plain text rather than an enum, so any
 * value may arrive and needs a string comparison.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 317：群组变化，event 如 delGroup、activeExit、beingKicked、updatePic、updateName、agree、refuse
 */
public class GroupUpdateBean implements Serializable {
    private String event;
    private String gid;

    public String getEvent() {
        return event;
    }

    public String getGid() {
        return gid;
    }
}
