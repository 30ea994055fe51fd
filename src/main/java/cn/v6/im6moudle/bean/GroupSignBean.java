/*
 * Holds one read-only message string, null when absent.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 群签到结果
 */
public class GroupSignBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
