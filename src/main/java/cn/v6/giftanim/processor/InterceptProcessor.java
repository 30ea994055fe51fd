/*
 * First chain link. It catches gifts whose parsed price is zero or less, or whose receiver differs
 * from passUid. process only logs, so caught gifts reach no queue.
 */
package cn.v6.giftanim.processor;

import android.text.TextUtils;

import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.garnetro.v6library.bean.Gift;

import java.util.PriorityQueue;

public class InterceptProcessor extends AbstractGiftProcessor {

    /**
     * Empty or null lets every receiver through. A passUid of "123" drops a gift with tid 456.
     */
    private String passUid;

    InterceptProcessor(PriorityQueue<Gift> queue, PriorityQueue<Gift> selfQueue) {
        super(queue, selfQueue);
    }

    @Override
    public boolean conditions(Gift gift) {
        //拦截数据
        return NumUtils.parseInt(gift.getPrice()) <= 0
                || (!TextUtils.isEmpty(passUid) &&
                !String.valueOf(gift.getTid()).equals(passUid));
    }

    @Override
    public void process(Gift gift) {
        logW("拦截送给：" + gift.getTid() + " 礼物： " + gift.getTitle() );
    }

    public void setPassUid(String passUid) {
        this.passUid = passUid;
    }
}
