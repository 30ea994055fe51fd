/*
 * Wraps two lists of SmallVideoAttentionBean together with a recid and a page name, as a plain
 * holder with accessors.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.SmallVideoAttentionBean;

import java.util.List;

public class SmallVideoAttentionWrapBean {

    private String recid;
    private String pagename;
    private List<SmallVideoAttentionBean> list;
    private List<SmallVideoAttentionBean> recList;

    /**
     * Lists are returned by reference and may be null until set.
     */
    public List<SmallVideoAttentionBean> getList() {
        return list;
    }

    public String getPagename() {
        return pagename;
    }

    public String getRecid() {
        return recid;
    }

    /**
     * getRecommend and setRecommend read and write recList, so the property name differs from the
     * field name.
     */
    public List<SmallVideoAttentionBean> getRecommend() {
        return recList;
    }

    public void setList(List<SmallVideoAttentionBean> list) {
        this.list = list;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setRecommend(List<SmallVideoAttentionBean> recommend) {
        this.recList = recommend;
    }
}
