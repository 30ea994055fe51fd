/*
 * Wraps a getter-only list of MultiMatchUserBean. The getter returns the stored list itself.
 */
package cn.v6.garnetro.bean;

import cn.v6.multivideo.bean.MultiMatchUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 同城视频相亲用户
 */
public class LocationVideoLoveBean implements Serializable {
    private List<MultiMatchUserBean> list;

    public List<MultiMatchUserBean> getList() {
        return list;
    }
}
