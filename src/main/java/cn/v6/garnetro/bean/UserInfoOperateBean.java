/*
 * Wraps an action string in a BaseMsg; the constructor accepts any text and does not check it
 * against the three constants.
 */
package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

/**
 * 登录后，对用户设置的操作 如权限权限，设置，管理
 */
public class UserInfoOperateBean extends BaseMsg {
    public String action;
    public static final String PRIVILEGE = "PRIVILEGE";
    public static final String MANGE = "MANGE";
    public static final String PRETEND = "PRETEND";

    public UserInfoOperateBean(String action) {
        this.action = action;
    }
}
