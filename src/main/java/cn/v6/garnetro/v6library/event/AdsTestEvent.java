/*
 * Event holder for a live-room test ad, filled once by its constructor; type chooses the action
 * and screen only matters for showing the banner.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 直播间测试广告：type 1 弹窗，2 显示横幅（screen 为 half 或 full），3 隐藏横幅
 */
public class AdsTestEvent extends BaseEvent {

    public String eventName;
    public String url;
    public int type;
    public String screen;

    public AdsTestEvent(String eventName, String url, int type, String screen) {
        this.eventName = eventName;
        this.url = url;
        this.type = type;
        this.screen = screen;
    }
}
