/*
 * A message holding one gid string with a getter and setter, plus a pinned serialVersionUID.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 参与抽奖的应答，gid为抽奖游戏id
 */
public class LotteryGameIDBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String gid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
