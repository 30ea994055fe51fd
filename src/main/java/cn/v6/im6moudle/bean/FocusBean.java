/*
 * Holds one read-only string flag that is null when absent.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 110：关注用户
 */
public class FocusBean implements Serializable {
    private String isnew;

    public String getIsnew() {
        return isnew;
    }
}
