/*
 * An interceptor turns a gift into play data if it can handle it, or passes the gift on through
 * the chain's proceed.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 动态礼物拦截器：能处理的礼物返回播放数据，否则交给链上的下一个
 */
public interface GiftDynamicIntercept {

    GiftDynamicBean intercept(Chain chain);

    interface Chain {

        Gift request();

        GiftDynamicBean proceed(Gift gift);
    }
}
