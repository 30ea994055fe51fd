/*
 * RecyclerView that declines to intercept a mostly horizontal drag, leaving it with the touched
 * child instead of starting its own scroll. The horizontal and vertical distances are measured
 * from the ACTION_DOWN point, and a move counts as horizontal once its horizontal distance passes
 * the touch slop and exceeds the vertical one.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * 描述：处理滑动事件冲突
 */
public class VIRecyclerView extends RecyclerView {

    /**
     * Set only on ACTION_DOWN, so each move is compared with the down point, not the previous
     * move.
     */
    float lastTouchY;
    float lastTouchX;
    int touchSlop;

    public VIRecyclerView(Context context) {
        super(context);
    }

    /**
     * Reads RecyclerView's private mTouchSlop by reflection and caches it; if that fails the value
     * stays 0 and is retried on each call, so any horizontal movement passes the slop test.
     */
    private int getTouchSlop() {
        if (touchSlop == 0) {
            try {
                Field field = RecyclerView.class.getDeclaredField("mTouchSlop");
                field.setAccessible(true);
                touchSlop = field.getInt(this);

            } catch (Exception ignored) {
            }
        }
        return touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸点坐标
                lastTouchY = e.getY();
                lastTouchX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currY = e.getY();
                float currX = e.getX();
                float dx = Math.abs(currX - lastTouchX);
                float dy = Math.abs(currY - lastTouchY);
                // 横向滑动时不拦截，交给上层处理
                if (dx > getTouchSlop() && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }


    public VIRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VIRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
