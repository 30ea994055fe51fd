/*
 * Wraps one read-only string flag; the class offers no setter, so it never changes it.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 105：删除好友，isdel 为 "1" 时刷新好友列表
 */
public class DelFriendBean implements Serializable {
    private String isdel;

    public String getIsdel() {
        return isdel;
    }
}
