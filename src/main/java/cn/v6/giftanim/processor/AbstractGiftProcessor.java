/*
 * Base link of a chain of responsibility that sorts gifts into two shared priority queues. handle
 * runs process when conditions accepts the gift, and otherwise forwards the gift to the successor.
 * With no successor the gift goes nowhere. Subclasses share the queue and selfQueue passed in at
 * construction.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.PriorityQueue;

/**
 * 礼物的条件处理者
 */
abstract class AbstractGiftProcessor implements GiftBarChain {

    PriorityQueue<Gift> queue;
    PriorityQueue<Gift> selfQueue;

    private AbstractGiftProcessor successor;

    private int userFid;

    AbstractGiftProcessor(PriorityQueue<Gift> queue, PriorityQueue<Gift> selfQueue) {
        this.queue = queue;
        this.selfQueue = selfQueue;
    }


    /**
     * The login uid is read only while userFid is 0 and the user is logged in, and once set it is
     * kept. While logged out userFid stays 0, so only a gift whose fid is 0 counts as self.
     */
    boolean isSelfGift(Gift gift) {
        if (userFid == 0 && UserInfoUtils.isLogin()) {
            userFid = NumUtils.parseInt(UserInfoUtils.getLoginUID());
        }

        return userFid == gift.getFid();
    }

    @Override
    public void handle(Gift gift) {
        if (conditions(gift)) {
            process(gift); //执行当前请求
        } else if (this.successor != null) { //进入下一程
            this.successor.handle(gift);
        }
    }

    protected void log(String msg) {
        LogUtils.d("GiftLayerViewModel", msg);
    }

    protected void logW(String msg) {
        LogUtils.w("GiftLayerViewModel", msg);
    }

    @Override
    public void setSuccessor(AbstractGiftProcessor processor) {
        this.successor = processor;
    }

    /**
     * 条件
     *
     * @param gift 当前礼物对象
     * @return true 时由当前处理者处理
     */
    public abstract boolean conditions(Gift gift);

    /**
     * 处理数据
     *
     * @param gift 当前礼物对象
     */
    public abstract void process(Gift gift);

}
