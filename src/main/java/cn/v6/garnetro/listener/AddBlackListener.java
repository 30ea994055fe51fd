/*
 * Receives the ErrorBean result once adding to the blacklist succeeds.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.v6library.bean.ErrorBean;

/**
 * 拉黑结果
 */
public interface AddBlackListener {
    void onAddBlackSuccess(ErrorBean errorBean);
}
