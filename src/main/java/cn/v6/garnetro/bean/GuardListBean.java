/*
 * Pairs a flag string with a content list of GuardBean. Both have getters only.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的守护列表
 */
public class GuardListBean implements Serializable {
    private String flag;
    private List<GuardBean> content;

    public String getFlag() {
        return flag;
    }

    public List<GuardBean> getContent() {
        return content;
    }
}
