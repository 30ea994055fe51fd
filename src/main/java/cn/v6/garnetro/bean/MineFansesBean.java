/*
 * One page of MineFansBean entries in info, with p and totalpage strings. totalpage has no setter.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 守护/粉丝列表的一页
 */
public class MineFansesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MineFansBean> info;
    private String p;
    private String totalpage;

    public List<MineFansBean> getInfo() {
        return info;
    }

    public void setInfo(List<MineFansBean> info) {
        this.info = info;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    /**
     * A String, so parse it before comparing it with a page number.
     */
    public String getTotalpage() {
        return totalpage;
    }
}
