/*
 * Chain link for gifts sent as a group, with groupnum above 1. It folds the gift into a matching
 * queued entry, or queues the gift if none matches. The user's own gifts use selfQueue and all
 * others use queue.
 */
package cn.v6.giftanim.processor;

import cn.v6.garnetro.v6library.bean.Gift;

import java.util.Iterator;
import java.util.PriorityQueue;

public class GroupProcessor extends AbstractGiftProcessor {

    GroupProcessor(PriorityQueue<Gift> queue, PriorityQueue<Gift> selfQueue) {
        super(queue, selfQueue);
    }


    /**
     * 合并进入队列
     *
     * @param queue 目标队列
     * @param gift  当前礼物对象
     */
    private void mergeIntoQueue(PriorityQueue<Gift> queue, Gift gift) {

        if (gift == null || queue == null) {
            logW("GroupProcessor gift 或 queue为空 不再处理");
            return;
        }

        if (queue.size() > 0) {
            Iterator<Gift> giftIterator = queue.iterator();
            boolean isFind = false;
            while (giftIterator.hasNext()) {
                Gift next = giftIterator.next();
                // A queued gift counts as the same group when continue id, sender, receiver, item
                // and num all match. The first such entry takes the new groupnum in place, and the
                // new gift itself is not queued. Neither comparator reads groupnum, so this update
                // leaves the queue order unchanged.
                if (gift.getCountinueId() == next.getCountinueId()
                        && gift.getFid() == next.getFid()
                        && gift.getTid() == next.getTid()
                        && gift.getItem() == next.getItem()
                        && gift.getNum() == next.getNum()) {
                    next.setGroupnum(gift.getGroupnum());
                    isFind = true;
                    log(next.getGroupnum() + " = Groupnum GroupProcessor 修改队列数据完毕：" + gift.toString());
                    break;
                }
            }
            if (!isFind) {
                queue.add(gift);
                logW("GroupProcessor 队列数据中不存在");
            }
        } else {
            queue.add(gift);
            logW("GroupProcessor 空腹队列 直接插入数据");
        }
    }


    @Override
    public boolean conditions(Gift gift) {
        return gift.getGroupnum() > 1;
    }

    @Override
    public void process(Gift gift) {
        log("GroupProcessor 处理");
        if (isSelfGift(gift)) {
            mergeIntoQueue(this.selfQueue, gift);
        } else {
            mergeIntoQueue(this.queue, gift);
        }
    }
}
