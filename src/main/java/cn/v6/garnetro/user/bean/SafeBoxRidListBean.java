/*
 * Wraps the contentAry list of SafeBoxRidBean entries; the getter returns null if it was never
 * set.
 */
package cn.v6.garnetro.user.bean;

import java.util.List;

/**
 * 我的靓号列表
 */
public class SafeBoxRidListBean {
    private List<SafeBoxRidBean> contentAry;

    public List<SafeBoxRidBean> getContentAry() {
        return contentAry;
    }
}
