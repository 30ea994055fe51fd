/*
 * Event whose public isScroll flag is set in the constructor and can also be reassigned directly.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

public class ListScrollEvent extends BaseEvent {
    /**
     * 公聊区域的滚动状态，true滚动状态，false空闲状态
     */
    public boolean isScroll;

    public ListScrollEvent(boolean isScroll){
        this.isScroll = isScroll;
    }
}
