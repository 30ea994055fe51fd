/*
 * Lets a mostly vertical downward drag be taken from the children, then moves and shrinks every
 * child with the finger. onInterceptTouchEvent records the raw down point and claims the gesture
 * once the move passes the touch slop. onTouchEvent then translates every child from that same
 * point and scales it down to no less than half size. On release or cancel, a drop of more than a
 * quarter of the layout height calls the listener; otherwise the children animate back to their
 * rest state.
 */
package cn.v6.dynamic.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉拖动缩小退出的FrameLayout: a downward drag moves and shrinks the content; released past a quarter of
 * the height it reports onDragBack, otherwise the content springs back.
 */
public class DragFrameLayout extends FrameLayout {

    public interface onDragBackListener {
        void onDragBack();
    }

    /**
     * When false, interception never starts a drag, so touches behave as in a plain FrameLayout.
     */
    private boolean isDragScale = true;
    private onDragBackListener dragBackListener;
    /**
     * Scaled touch slop in pixels from ViewConfiguration; the downward move must exceed it before
     * a drag starts.
     */
    private final int touchSlop;
    /**
     * Screen coordinates of ACTION_DOWN, the origin for both the drag test and the later
     * translation of the children.
     */
    private float downX;
    private float downY;
    /**
     * Set only when interception claims the gesture; cleared on each ACTION_DOWN and on release or
     * cancel, and it decides whether onTouchEvent does anything.
     */
    private boolean dragging;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isDragScale() {
        return isDragScale;
    }

    public void setDragScale(boolean dragScale) {
        isDragScale = dragScale;
    }

    public void setOnDragBackListener(onDragBackListener listener) {
        dragBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isDragScale) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 24: down at y=100, move to y=130 with x changed by 10, so
                // dy=30 beats both 24 and 10 and the gesture is claimed.
                float dy = ev.getRawY() - downY;
                // Only a mostly vertical downward move starts a drag.
                if (dy > touchSlop && dy > Math.abs(ev.getRawX() - downX)) {
                    dragging = true;
                    // Returning true takes the gesture: the child gets ACTION_CANCEL and later
                    // events come to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dx = event.getRawX() - downX;
        // Dragging above the start point is clamped to 0, so the content never rises above its
        // place; dx is not clamped and follows the finger both ways.
        float dy = Math.max(0, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: height 1000 and dy 200 give scale 0.8; dy 600 gives 0.4, raised to the
                // 0.5 floor. Math.max(1, height) avoids dividing by zero before layout.
                float scale = Math.max(0.5f, 1 - dy / Math.max(1, getHeight()));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(dx);
                    getChildAt(i).setTranslationY(dy);
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: height 1000 needs dy over 250. With no listener the children spring
                // back even past that line. When the listener fires, the children keep their moved
                // and shrunken state.
                if (dy > getHeight() / 4f && dragBackListener != null) {
                    dragBackListener.onDragBack();
                } else {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).animate().translationX(0).translationY(0).scaleX(1).scaleY(1).start();
                    }
                }
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without moving anything.
                return true;
        }
    }
}
