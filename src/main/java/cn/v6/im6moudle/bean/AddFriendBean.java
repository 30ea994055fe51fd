/*
 * Wraps one string flag with a getter and no setter, so the class never changes it.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 104：添加好友，isnew 为 "1" 时刷新好友列表
 */
public class AddFriendBean implements Serializable {
    private String isnew;

    public String getIsnew() {
        return isnew;
    }
}
