/*
 * Read-only Serializable holder of one message string, with no setter.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 338：转私密房提示
 */
public class MultiChangePrivateBean implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
