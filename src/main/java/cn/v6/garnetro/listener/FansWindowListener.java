/*
 * Receives the FansWindowBean after a fans window send succeeds.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.FansWindowBean;

public interface FansWindowListener {
    void onSendFansWindowSuccess(FansWindowBean fansWindowBean);
}
