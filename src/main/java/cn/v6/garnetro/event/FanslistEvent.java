/*
 * Event carrying the updated room fan list bean, fixed at construction and exposed by one getter.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.bean.FanslistBean;

/**
 * 房间粉丝榜更新
 */
public class FanslistEvent {
    private final FanslistBean fanslistBean;

    public FanslistEvent(FanslistBean fanslistBean) {
        this.fanslistBean = fanslistBean;
    }

    public FanslistBean getFanslistBean() {
        return fanslistBean;
    }
}
