/*
 * Turns horizontal swipes over a relative layout into left or right slide callbacks.
 * onInterceptTouchEvent takes over a gesture once the finger has moved past the touch slop
 * sideways while staying within it vertically, unless the point lies in a registered view.
 * onTouchEvent then sums the sideways movement and picks the direction on release. The down and
 * last x positions recorded during interception are shared with onTouchEvent.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TouchRelativeLayout extends RelativeLayout {
    /**
     * Minimum net horizontal travel, 10dp converted to pixels when the class loads, for a release
     * to count as a slide.
     */
    private static final int slideThreshold = DensityUtil.dip2px(10);
    private int downX = 0;
    private int lastX = 0;
    private int downY = 0;
    /**
     * Positive when the finger has moved left overall, because each move adds lastX minus the new
     * x.
     */
    private int slideDistance = 0;
    private SlideListener slideListener;
    private int touchSlop;
    /**
     * Moves over these views are never intercepted, so their own dragging keeps working.
     */
    private List<View> noInterceptViews = new ArrayList<>();

    public TouchRelativeLayout(@Nullable Context context) {
        this(context, null);
    }

    public TouchRelativeLayout(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRelativeLayout(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private boolean isInNoInterceptView(float rawX, float rawY) {
        if (noInterceptViews == null || noInterceptViews.size() == 0) {
            return false;
        }
        for (int i = 0; i < noInterceptViews.size(); i++) {
            View view = noInterceptViews.get(i);
            if (isPointInView(view, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses screen coordinates to match the raw event positions. The bounds are exclusive, so a
     * point exactly on an edge counts as outside.
     */
    private boolean isPointInView(View view, float rawX, float rawY) {
        // 获取控件在屏幕中的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // 判断点击点是否在View内部
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return rawX > left && rawX < right && rawY > top && rawY < bottom;
    }

    public void addNoInterceptView(View view) {
        noInterceptViews.add(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked on each move, so a drag that leaves a registered view can still be
                // intercepted later.
                if (isInNoInterceptView(ev.getRawX(), ev.getRawY())) {
                    break;
                }
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                // Example with a slop of 16px: moving 40px sideways and 5px down is intercepted,
                // while 40px sideways and 20px down is not.
                int deltaX = Math.abs(moveX - downX);
                int deltaY = Math.abs(moveY - downY);

                // 水平滑动距离超过touchSlop，且竖直滑动距离小于touchSlop时拦截
                if (deltaX > touchSlop && deltaY < touchSlop) {
                    return true;
                }
        }

        // DOWN is never intercepted, so children still receive the start of every gesture.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                // Moving from x 500 to 460 adds 40; moving back right subtracts, so back-and-forth
                // motion cancels out.
                int deltaX = lastX - x;
                lastX = x;
                int totalDeltaX = Math.abs(x - downX);

                // 根据 totalDeltaX 的值来决定是否是有效移动
                if (totalDeltaX >= 0) {
                    slideDistance += deltaX;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example with a 30px threshold: a net 40px leftward drag calls leftSlide, a net
                // 40px rightward drag calls rightSlide, and 20px either way does nothing. The sum
                // resets on every release.
                if (Math.abs(slideDistance) >= slideThreshold) {
                    if (slideListener != null) {
                        if (slideDistance > 0) {
                            slideListener.leftSlide();
                        } else {
                            slideListener.rightSlide();
                        }
                    }
                }
                slideDistance = 0;
                break;
        }
        // Consumes every event, so the rest of an intercepted gesture keeps arriving here.
        return true;
    }

    /**
     * After this, releases still reset the sum but report nothing.
     */
    public void removeListener() {
        if (slideListener != null) {
            slideListener = null;
        }
    }

    public void setLoveTouchListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface SlideListener {
        void leftSlide();

        void rightSlide();
    }
}
