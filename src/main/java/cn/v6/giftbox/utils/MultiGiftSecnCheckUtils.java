/*
 * Guards gift sending against repeats using shared static state, and matches a gift against a
 * wanted gift.
 */
package cn.v6.giftbox.utils;

import android.text.TextUtils;

import cn.v6.giftbox.bean.WantGift;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class MultiGiftSecnCheckUtils {

    /**
     * 是否正在发送礼物
     */
    public static volatile boolean isRequesting = false;
    private static long lastRequestTime;

    /**
     * 正在发送且距上次发送不足2秒时视为重复发送，否则记录本次发送时间并标记为发送中。
     *
     * @return true 表示重复发送
     */
    public static boolean checkIsMultiSend() {
        long now = System.currentTimeMillis();
        // A call counts as a repeat only while isRequesting is still set and fewer than 2000 ms
        // have passed. For example, a call 1500 ms after the last accepted one returns true, while
        // one at 2500 ms is accepted and restarts the window. Nothing here clears isRequesting.
        if (isRequesting && now - lastRequestTime < 2000) {
            // 重复发送
            return true;
        }
        lastRequestTime = now;
        isRequesting = true;
        LogUtils.d("GIFT", "SEND GIFT");
        return false;
    }

    public static boolean isEqualsGiftAndWant(Gift gift, WantGift wantGift) {
        // Both cid and giftId must be non-empty and equal the gift's cid and id. A null gift or
        // wanted gift gives false.
        return gift != null
                && wantGift != null
                && !TextUtils.isEmpty(wantGift.cid)
                && !TextUtils.isEmpty(wantGift.giftId)
                && wantGift.cid.equals(gift.getCid())
                && wantGift.giftId.equals(gift.getId());
    }

    public static WantGift giftAtomicReference;
}
