/*
 * Single callback that delivers a FreeVoteNumBean with the free vote count.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.v6library.bean.FreeVoteNumBean;

/**
 * 免费票数
 */
public interface FreeVoteNumListener {
    void onFreeVoteNum(FreeVoteNumBean freeVoteNumBean);
}
