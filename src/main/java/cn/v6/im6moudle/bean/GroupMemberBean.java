/*
 * Three member lists of the same element type, each with its own getter. Every getter returns its
 * stored list itself, so a caller's edits are seen by later callers, and any list may be null.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员：成员列表、未佩戴粉丝徽章的成员和15天未发言的成员
 */
public class GroupMemberBean implements Serializable {
    private List<GroupMemberInfoBean> list;
    private List<GroupMemberInfoBean> noInFansbadge;
    private List<GroupMemberInfoBean> msg15DayAgo;

    public List<GroupMemberInfoBean> getList() {
        return list;
    }

    public List<GroupMemberInfoBean> getNoInFansbadge() {
        return noInFansbadge;
    }

    public List<GroupMemberInfoBean> getMsg15DayAgo() {
        return msg15DayAgo;
    }
}
