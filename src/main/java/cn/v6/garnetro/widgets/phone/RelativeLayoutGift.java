/*
 * Holds a room's gift animation views and empties itself whenever the room type changes.
 * onRoomTypeChange goes straight to closeAllAnimation, which stops every child's animation and
 * then removes all children.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.view.interfaces.RoomTypeable;

/**
 * 直播间礼物动画的容器，房间类型变化或全屏弹窗打开时清掉正在播的动画
 */
public class RelativeLayoutGift extends RelativeLayout implements OnRoomTypeChangeListener {

    private RoomTypeable roomTypeable;

    public RelativeLayoutGift(Context context) {
        super(context);
    }

    public RelativeLayoutGift(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoomTypeable(RoomTypeable roomTypeable) {
        this.roomTypeable = roomTypeable;
    }

    @Override
    public void onRoomTypeChange(int roomType) {
        closeAllAnimation();
    }

    public void closeAllAnimation() {
        // Each child's view animation is cancelled before the children are removed, so no
        // animation is left running on a detached view.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }
}
