/*
 * Last chain link. It accepts every gift that reaches it and queues the gift by sender: the user's
 * own gifts go to selfQueue and others go to queue.
 */
package cn.v6.giftanim.processor;

import cn.v6.garnetro.v6library.bean.Gift;

import java.util.PriorityQueue;

public class TerminatorProcessor extends AbstractGiftProcessor {

    TerminatorProcessor(PriorityQueue<Gift> queue, PriorityQueue<Gift> selfQueue) {
        super(queue, selfQueue);
    }

    @Override
    public void process(Gift gift) {
        log("TerminatorProcessor 处理");
        if (isSelfGift(gift)) {
            if (this.selfQueue != null) {
                this.selfQueue.add(gift);
            }
            log("TerminatorProcessor 自己送礼 处理完毕");
        } else {
            if (this.queue != null) {
                this.queue.add(gift);
            }
            log("TerminatorProcessor 他人送礼 处理完毕");
        }
    }

    /**
     * Always true, so no gift reaching this link is dropped, and any successor set on it would
     * never run.
     */
    @Override
    public boolean conditions(Gift gift) {
        return true;
    }


}
