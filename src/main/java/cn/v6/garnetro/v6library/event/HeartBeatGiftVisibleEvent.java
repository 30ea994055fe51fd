/*
 * Bus event carrying one flag that says whether the heart-beat gift should be visible.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * <pre>
 *     desc   : 显示心动礼物
 * </pre>
 */
public class HeartBeatGiftVisibleEvent extends BaseEvent {
    /**
     * Defaults to false until setVisible is called.
     */
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
