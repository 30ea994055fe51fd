/*
 * Holds a pic string, a newNotice flag and three int counters, com, msg and newfans. The counters
 * read 0 until they are set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class NewDynamicInfoBean implements Serializable {
    private String pic;
    private boolean newNotice;
    private int com;
    private int msg;
    private int newfans;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * newNotice has no setter, so it stays false unless it is assigned outside these accessors.
     */
    public boolean isNewNotice() {
        return newNotice;
    }

    public int getCom() {
        return com;
    }

    public void setCom(int com) {
        this.com = com;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public int getNewfans() {
        return newfans;
    }

    public void setNewfans(int newfans) {
        this.newfans = newfans;
    }
}
