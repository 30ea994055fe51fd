/*
 * Two read-only strings, a display name and a picture address, both null when absent.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 系统命令 107：好友申请人的昵称和头像
 */
public class FriendApplyBean implements Serializable {
    private String alias;
    private String userpic;

    public String getAlias() {
        return alias;
    }

    public String getUserpic() {
        return userpic;
    }
}
