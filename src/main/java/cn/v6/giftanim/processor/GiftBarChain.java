package cn.v6.giftanim.processor;

import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 礼物条责任链
 */
public interface GiftBarChain {

    /**
     * 处理数据
     *
     * @param gift 当前礼物对象
     */
    void handle(Gift gift);

    /**
     * 设置下一次处理
     *
     * @param processor 下一个处理者
     */
    void setSuccessor(AbstractGiftProcessor processor);


}
