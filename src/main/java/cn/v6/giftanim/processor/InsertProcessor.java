/*
 * Chain link that sends the user's own high-value gifts to the shared queue with priority 1, ahead
 * of lower-priority gifts, instead of to selfQueue.
 */
package cn.v6.giftanim.processor;

import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.garnetro.v6library.bean.Gift;

import java.util.PriorityQueue;

public class InsertProcessor extends AbstractGiftProcessor {

    InsertProcessor(PriorityQueue<Gift> queue, PriorityQueue<Gift> selfQueue) {
        super(queue, selfQueue);
    }

    @Override
    public boolean conditions(Gift gift) {
        // Only self gifts get a total. Example: num 10 at price "150" gives 1500, which is above
        // 1000.
        int remain = 0;
        if (isSelfGift(gift)) {
            String price = gift.getPrice();
            remain = gift.getNum() * NumUtils.parseInt(price);
        }
        return remain > 1000;
    }


    @Override
    public void process(Gift gift) {
        log("InsertProcessor 处理");
        gift.setPriority(1);
        if (this.queue != null) {
            this.queue.add(gift);
            log("InsertProcessor 处理完毕");
        }
    }
}
