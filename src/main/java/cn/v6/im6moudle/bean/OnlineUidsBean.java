/*
 * Read-only Serializable holder of two uid lists, friends and focus; a list stays null if it was
 * never populated.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统命令 315：在线的好友和关注用户的 uid
 */
public class OnlineUidsBean implements Serializable {
    private List<String> friends;
    private List<String> focus;

    public List<String> getFriends() {
        return friends;
    }

    public List<String> getFocus() {
        return focus;
    }
}
