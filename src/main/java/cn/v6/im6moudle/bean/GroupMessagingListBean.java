/*
 * Serializable holder for one int type, which stays 0 until setType is called.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 群发对象分组的类型
 */
public class GroupMessagingListBean implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
