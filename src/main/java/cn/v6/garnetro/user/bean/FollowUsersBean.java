/*
 * Read-only page of follow results. The int page fields default to 0 when absent, and the two
 * lists are null when absent, so readers need to check them.
 */
package cn.v6.garnetro.user.bean;

import java.util.List;

/**
 * 关注列表的一页：p为当前页，totalpage为总页数，groupList为关注分组
 */
public class FollowUsersBean {
    private int p;
    private int totalpage;
    private List<FollowUserBean> info;
    private List<FollowGroupBean> groupList;

    public int getP() {
        return p;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<FollowUserBean> getInfo() {
        return info;
    }

    public List<FollowGroupBean> getGroupList() {
        return groupList;
    }
}
