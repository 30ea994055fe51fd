/*
 * Read-only Serializable holder of a tuid string and two integer ranks, friendRank and iconRank,
 * each 0 when never set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 339：私聊亲密度等级
 */
public class PrivateIntimacyLevelBean implements Serializable {
    private String tuid;
    private int friendRank;
    private int iconRank;

    public String getTuid() {
        return tuid;
    }

    public int getFriendRank() {
        return friendRank;
    }

    public int getIconRank() {
        return iconRank;
    }
}
