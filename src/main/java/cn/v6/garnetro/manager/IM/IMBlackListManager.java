/*
 * Holds a black list count in one lazily created instance: set replaces the count, minus lowers it
 * without going below zero, and clearAll sets it back to zero.
 */
package cn.v6.garnetro.manager.IM;

/**
 * IM 黑名单人数
 */
public class IMBlackListManager extends IMBaseManager {

    private static volatile IMBlackListManager instance = null;
    private int blackListNum = 0;

    /**
     * Double-checked locking on the volatile field: only the first caller builds the instance, and
     * later calls skip the lock.
     */
    public static IMBlackListManager getInstance() {
        if (instance == null) {
            synchronized (IMBlackListManager.class) {
                if (instance == null) {
                    instance = new IMBlackListManager();
                }
            }
        }
        return instance;
    }

    public void setBlackListNum(int blackListNum) {
        this.blackListNum = blackListNum;
    }

    /**
     * 移出黑名单一人，不小于 0
     */
    public void minus() {
        if (blackListNum > 0) {
            blackListNum--;
        }
    }

    @Override
    public void clearAll() {
        blackListNum = 0;
    }
}
