/*
 * Mutable holder of a group's id and name strings, both null until assigned.
 */
package cn.v6.garnetro.user.bean;

/**
 * 关注分组
 */
public class FollowGroupBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
