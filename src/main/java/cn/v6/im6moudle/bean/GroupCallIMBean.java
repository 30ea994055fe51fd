/*
 * Read-only message text plus target room and user ids, all strings and null when absent.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 328：群召集，进入 toRID 房间
 */
public class GroupCallIMBean implements Serializable {
    private String msg;
    private String toRID;
    private String toUID;

    public String getMsg() {
        return msg;
    }

    public String getToRID() {
        return toRID;
    }

    public String getToUID() {
        return toUID;
    }
}
