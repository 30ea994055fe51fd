/*
 * Bus event whose type selects which home list scrolls to the top, using the four type constants.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * desc: 控制首页列表滚动置顶
 */

public class ScrollTopEvent extends BaseEvent {


    public static final int NEARBY_TYPE= 0;
    public static final int MAKE_FRIENDS_TYPE= 1;
    public static final int DYNAMIC_TYPE= 2;
    public static final int MESSAGE_TYPE= 3;

    public ScrollTopEvent(int type) {
        this.type = type;
    }


    /**
     * Expected to be one of the constants 0 to 3. The constructor accepts any int.
     */
    public int type;
}
