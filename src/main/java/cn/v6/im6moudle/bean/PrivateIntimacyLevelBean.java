package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 339：私聊亲密度等级
 */
public class PrivateIntimacyLevelBean implements Serializable {
    private String tuid;
    private String friendRank;
    private String iconRank;

    public String getTuid() {
        return tuid;
    }

    public String getFriendRank() {
        return friendRank;
    }

    public String getIconRank() {
        return iconRank;
    }
}
