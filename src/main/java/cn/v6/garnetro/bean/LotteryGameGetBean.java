/*
 * Holds one content list of LotteryGameBean with a getter and setter. The getter returns the
 * stored list, not a copy.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间内进行中的抽奖游戏列表
 */
public class LotteryGameGetBean implements Serializable {
    private List<LotteryGameBean> content;

    public List<LotteryGameBean> getContent() {
        return content;
    }

    public void setContent(List<LotteryGameBean> content) {
        this.content = content;
    }
}
