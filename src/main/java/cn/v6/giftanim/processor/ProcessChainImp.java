/*
 * Builds the gift routing chain Intercept → Group → Insert → Terminator over two priority queues
 * and exposes both queues to consumers. handle stamps each gift with an increasing sequence before
 * it enters the chain, and the comparators use that sequence as arrival order.
 */
package cn.v6.giftanim.processor;

import cn.v6.garnetro.v6library.bean.Gift;

import java.util.Comparator;
import java.util.PriorityQueue;

public class ProcessChainImp {

    private volatile PriorityQueue<Gift> queue;
    private volatile PriorityQueue<Gift> selfQueue;
    private InterceptProcessor interceptProcessor;
    /**
     * Counter behind gift.sequence. handle pre-increments it, so the first gift gets 1.
     */
    private long sequence;

    public ProcessChainImp() {
        // Capacity 50 is only the initial size, and the queue grows past it.
        queue = new PriorityQueue<>(50, new Comparator<Gift>() {
            @Override
            public int compare(Gift o1, Gift o2) {
                // Sorts by descending priority, so higher priority gifts are polled first, and
                // equal priorities by arrival.
                return o2.getPriority() != o1.getPriority() ? o2.getPriority() - o1.getPriority() : Long.compare(o1.sequence, o2.sequence);
            }
        });

        selfQueue = new PriorityQueue<>(50, new Comparator<Gift>() {
            @Override
            public int compare(Gift o1, Gift o2) {
                // Sorts by arrival, so the sender's own gifts are polled in send order.
                return Long.compare(o1.sequence, o2.sequence);
            }
        });

        interceptProcessor = new InterceptProcessor(queue, selfQueue);
        GroupProcessor groupProcessor = new GroupProcessor(queue, selfQueue);
        InsertProcessor insertProcessor = new InsertProcessor(queue, selfQueue);
        TerminatorProcessor terminatorProcessor = new TerminatorProcessor(queue, selfQueue);
        // The wiring order is the routing order. A gift stops at the first link whose conditions
        // accept it, and Terminator accepts everything.
        interceptProcessor.setSuccessor(groupProcessor);
        groupProcessor.setSuccessor(insertProcessor);
        insertProcessor.setSuccessor(terminatorProcessor);
    }

    public PriorityQueue<Gift> getQueue() {
        return queue;
    }
    public PriorityQueue<Gift> getSelfQueue() {
        return selfQueue;
    }

    public void handle(Gift gift){
        gift.sequence = ++sequence;
        interceptProcessor.handle(gift);
    }
    public void setPassUid(String passUid) {
        interceptProcessor.setPassUid(passUid);
    }
}
