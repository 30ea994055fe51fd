/*
 * Two read-only strings: the create permission flag as text and the error message that goes with
 * it.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 是否可以建群，isCanCreate 为 "1" 可以
 */
public class IMGroupIsCanCreateGroupBean implements Serializable {
    private String isCanCreate;
    private String errmsg;

    public String getIsCanCreate() {
        return isCanCreate;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
