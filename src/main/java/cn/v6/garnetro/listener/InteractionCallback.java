package cn.v6.garnetro.listener;

/**
 * 礼物栏-互动栏接口回调
 */
public interface InteractionCallback {
    /**
     * 通知通话序列数量
     *
     * @param count 通话的数量
     */
    void updateCallSequenceCount(int count);

    /**
     * 通知才艺数量
     *
     * @param count 才艺的数量
     */
    void updateTalentCount(int count);
}
