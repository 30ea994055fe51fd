/*
 * Callback interface through which a gift-count update bean is delivered.
 */
package cn.v6.garnetro.listener;

import com.v6.room.bean.UpdateGiftNumBean;

public interface RoomStockGiftListener {
    void initStockGifts(UpdateGiftNumBean bean);
}
