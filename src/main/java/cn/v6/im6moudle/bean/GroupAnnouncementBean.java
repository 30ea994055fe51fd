/*
 * Four read-only strings describing one announcement. addTime is kept as text, so any parsing or
 * formatting of the time is left to the caller.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 群公告
 */
public class GroupAnnouncementBean implements Serializable {
    private String msg;
    private String alias;
    private String rid;
    private String addTime;

    public String getMsg() {
        return msg;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public String getAddTime() {
        return addTime;
    }
}
