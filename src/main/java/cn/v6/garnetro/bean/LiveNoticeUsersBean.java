/*
 * Extends MessageBean with a list of LiveNoticeUserBean entries, an allcount string and a field
 * named p.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;
import java.util.List;

public class LiveNoticeUsersBean extends MessageBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String allcount;
    private String p;
    /**
     * The getter returns this list itself, not a copy.
     */
    private List<LiveNoticeUserBean> list;

    public String getAllcount() {
        return allcount;
    }

    public List<LiveNoticeUserBean> getList() {
        return list;
    }

    public String getP() {
        return p;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public void setList(List<LiveNoticeUserBean> list) {
        this.list = list;
    }

    public void setP(String p) {
        this.p = p;
    }
}
