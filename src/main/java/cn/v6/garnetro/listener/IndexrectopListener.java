/*
 * Single-method callback that hands an IndexrectopInitBean to its implementer.
 */
package cn.v6.garnetro.listener;

import com.v6.room.bean.IndexrectopInitBean;

/**
 * desc : 首页推荐礼物
 */
public interface IndexrectopListener {

    void onIndexrectop(IndexrectopInitBean indexrectopBean);
}
