/*
 * Holds one read-only string flag, null when absent, with no setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 113：取消关注
 */
public class CancelFocusBean implements Serializable {
    private String isdel;

    public String getIsdel() {
        return isdel;
    }
}
