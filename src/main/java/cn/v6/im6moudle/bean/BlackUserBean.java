package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 313：黑名单变化，type 为 "add" 或 "del"
 */
public class BlackUserBean implements Serializable {
    private String type;
    private String uid;

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
