/*
 * Contract for a gift box view with receiver type T. Callers select a gift and push online-anchor,
 * stock and coin updates to it.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.garnetro.bean.UpdateCoinWealthBean;

import com.v6.room.bean.UpdateGiftNumBean;

public interface GiftBoxView<T> {
    /**
     * 选中某个礼物
     *
     * @param giftId
     */
    void selectGift(String giftId);

    /**
     * 更新麦上用户
     *
     * @param t
     */
    void updateOnlineAnchor(T t);

    void updateStock(UpdateGiftNumBean updateGiftNumBean);

    void updateCoin(UpdateCoinWealthBean updateCoinWealthBean);
}
