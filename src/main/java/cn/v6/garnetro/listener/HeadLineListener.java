/*
 * Callback interface that delivers an InitTopGiftBean to a single headline handler.
 */
package cn.v6.garnetro.listener;

import com.v6.room.bean.InitTopGiftBean;

public interface HeadLineListener {

    void onHeadLine(InitTopGiftBean data);
}
