/*
 * Serializable pair of key and val strings; both fields have setters, so an item can be built or
 * changed in place.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 推送设置项
 */
public class PushSetBean implements Serializable {
    private String key;
    private String val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
