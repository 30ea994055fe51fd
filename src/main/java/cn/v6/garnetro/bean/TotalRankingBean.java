package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个榜单的前几名
 */
public class TotalRankingBean implements Serializable {
    private List<RankingBean> beans;

    public List<RankingBean> getBeans() {
        return beans;
    }
}
