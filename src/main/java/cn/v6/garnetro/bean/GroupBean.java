/*
 * Holds one group's gid and alias as strings. Setters fill them after the no-argument constructor,
 * which leaves both null.
 */
package cn.v6.garnetro.bean;

public class GroupBean {
    private String alias;
    private String gid;

    public GroupBean() {
    }

    public String getAlias() {
        return alias;
    }

    public String getGid() {
        return gid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
