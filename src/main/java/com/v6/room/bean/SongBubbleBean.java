/*
 * Message holding a string switch for the mic-slot halo; isEnable turns it into a boolean.
 */
package com.v6.room.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 麦位光圈消息
 */
public class SongBubbleBean extends MessageBean {
    private String bubble; // 麦位光圈开关 0关闭 1开启

    public String getBubble() {
        return bubble;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    /**
     * True only for exactly "1"; null, empty, "0" or any other text gives false.
     */
    public boolean isEnable() {
        return !TextUtils.isEmpty(bubble) && "1".equals(bubble);
    }

    @Override
    public String toString() {
        return "SongBubbleBean{" +
                "bubble='" + bubble + '\'' +
                '}';
    }
}
