/*
 * A RecyclerView that shares gestures with an enclosing pager. On touch down it stops its parents
 * from intercepting the gesture. Once a move goes past the touch slop and is more horizontal than
 * vertical, it lets them intercept again so the pager can take over. Moves that stay mostly
 * vertical remain with the list.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在ViewPager2页面里的竖向列表：竖向滑动自己处理，横向滑动交给ViewPager2翻页
 */
public class RecycleViewEmbedViewPage2 extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public RecycleViewEmbedViewPage2(Context context) {
        this(context, null);
    }

    public RecycleViewEmbedViewPage2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Requested again on every down, because a ViewGroup resets the disallow-intercept
                // flag when a new gesture starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 16 px, a move of dx 20, dy 10 hands the gesture to the parent,
                // while dx 20, dy 30 stays with the list.
                if (dx > touchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
