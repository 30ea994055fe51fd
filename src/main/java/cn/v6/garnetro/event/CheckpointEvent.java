/*
 * Event holding one untyped payload, set once; receivers cast getData() to the type they expect.
 */
package cn.v6.garnetro.event;

import java.io.Serializable;

/**
 * 闯关活动事件，data为该事件携带的数据（闯关详情、倒计时等）
 */
public class CheckpointEvent implements Serializable {
    private final Object data;

    public CheckpointEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
