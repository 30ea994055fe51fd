/*
 * Turns raw touches on a frame into tap, multi-tap and long-press events for a LoveTouchListener.
 * setLoveTouchListener installs a touch listener that feeds a GestureDetector. The gesture
 * callbacks share lastClickTime, clickCount and longPressing, and two delayed runnables on the
 * view's handler decide whether a tap stays single or ends a multi-click series. During a long
 * press the listener learns when it starts, whether the finger is over the view while it moves,
 * and whether the release ends it or cancels it. Pending runnables are removed when the view
 * leaves its window.
 */
package cn.v6.giftbox.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6library.utils.LogUtils;

import org.jetbrains.annotations.Nullable;

public class TouchFrameLayout extends FrameLayout {
    public TouchFrameLayout(@Nullable Context context) {
        this(context, null);
    }

    public TouchFrameLayout(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.e("TouchImageView", "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e("TouchImageView", "onDetachedFromWindow");
        // Dropping the pending runnables keeps singTapClick or multiSendConfirmClick from firing
        // after the view is detached.
        if (getHandler() != null) {
            if (singleTapRunnable != null) {
                getHandler().removeCallbacks(singleTapRunnable);
            }
            if (multiClickConfirmRunnable != null) {
                getHandler().removeCallbacks(multiClickConfirmRunnable);
            }
        }

    }

    /**
     * Last bottom edge seen in onLayout. Only a change in it schedules a new capture of touchRect.
     */
    int lastBottom;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (lastBottom != bottom) {
            lastBottom = bottom;
            // Records the view's on-screen bounds half a second later. Until the first run,
            // touchRect is null and isTouchInside returns false for every event.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    touchRect = new Rect();
                    touchRect.left = location[0];
                    touchRect.right = location[0] + getWidth();
                    touchRect.bottom = location[1] + getHeight();
                    touchRect.top = location[1];

                }
            }, 500);
        }
    }

    private Rect touchRect;

    /**
     * Clears the listener as well as the touch handler, so the pending runnables and the gesture
     * callbacks that check listener do nothing.
     */
    public void removeLoveTouchListener() {
        this.listener = null;
        setOnTouchListener(null);
    }

    private LoveTouchListener listener;

    GestureDetector gestureDetector;

    public void setLoveTouchListener(final LoveTouchListener listener) {
        this.listener = listener;
        // The detector is created once and reused when a new listener is set.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
            gestureDetector.setIsLongpressEnabled(true);
        }
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A cancelled gesture is reported as longTouchMoveCancle before the event reaches
                // the detector, whether or not a long press was under way.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (listener != null) {
                        listener.longTouchMoveCancle();
                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private boolean longPressing;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.e("TouchImageView", "onDown");
            // Returning true keeps the rest of the gesture coming to the detector. Blocking
            // interception stops an enclosing parent from taking those events.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtils.e("TouchImageView", "onShowPress");
            longPressing = false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.e("TouchImageView", "onSingleTapUp");
            if (listener == null) {
                return false;
            }
            // With multiClickInterval at 1000 ms, a first tap stores its time and schedules
            // singleTapRunnable one second later. A second tap within that second cancels it, sets
            // clickCount to 1 and reports multiSendClick(1); a third tap reports 2. Each of these
            // taps schedules multiClickConfirmRunnable 999 ms out, so the series ends about a
            // second after the last tap.
            if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < multiClickInterval) {
                getHandler().removeCallbacks(singleTapRunnable);
                getHandler().removeCallbacks(multiClickConfirmRunnable);
                clickCount++;
                lastClickTime = System.currentTimeMillis();
                listener.multiSendClick(clickCount);
                getHandler().postDelayed(multiClickConfirmRunnable, multiClickInterval - 1);
            } else {
                lastClickTime = System.currentTimeMillis();
                if (getHandler() != null) {
                    getHandler().postDelayed(singleTapRunnable, multiClickInterval);
                }
            }
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only moves during a long press are reported. The flag tells whether the finger is
            // within the view's own bounds.
            if (longPressing && listener != null) {
                if (isTouchInside(e2)) {
                    listener.longTouchMoveDes(true);
                } else {
                    listener.longTouchMoveDes(false);
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            longPressing = true;
            LogUtils.e("TouchImageView", "onLongPress");
            if (listener != null) {
                listener.longTouchStart();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.e("TouchImageView", "onFling");
            return false;
        }

        @Override
        public boolean onLongPressUp(MotionEvent e) {
            // A release inside the view ends the long press with longTouchEnd. A release outside
            // cancels it with longTouchMoveCancle.
            longPressing = false;
            LogUtils.e("TouchImageView", "onLongPressUp e.getx=" + e.getX() + " e.getY=" + e.getY() + " e.getRawx=" + e.getRawX() + " e.getRawY=" + e.getRawY());
            if (listener != null) {
                if (isTouchInside(e)) {
                    listener.longTouchEnd();
                } else {
                    listener.longTouchMoveCancle();
                }
            }
            return true;
        }

        @Override
        public void onOtherPointerDown() {
            // A second finger aborts the long press.
            longPressing = false;
            LogUtils.e("TouchImageView", "onOtherPointerDown");
            if (listener != null) {
                listener.longTouchMoveCancle();
            }
        }
    };

    Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // Runs when no second tap came within the interval, and resets the series so the
                // next tap starts a new one.
                lastClickTime = 0;
                clickCount = 0;
                listener.singTapClick();
            }
        }
    };
    Runnable multiClickConfirmRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // Caps the reported count at maxClickTimes. Example: with maxClickTimes 5 and
                // clickCount 7, finalNum is 5.
                if (clickCount > maxClickTimes) {
                    listener.multiSendConfirmClick(maxClickTimes);
                } else {
                    listener.multiSendConfirmClick(clickCount);
                }
                lastClickTime = 0;
                clickCount = 0;
            }
        }
    };

    public void setMaxClickTimes(int maxClickTimes) {
        this.maxClickTimes = maxClickTimes;
    }

    private int clickCount;

    private long multiClickInterval = 1000;

    private long lastClickTime;

    /**
     * Upper bound read only by multiClickConfirmRunnable and set through setMaxClickTimes.
     */
    private int maxClickTimes;

    private boolean isTouchInside(MotionEvent e) {
        // Compares local coordinates with the view's size, so points exactly on an edge count as
        // outside. touchRect only serves as a check that the delayed bounds capture has run.
        return touchRect != null && e.getX() > 0 && e.getX() < getWidth() && e.getY() > 0 && e.getY() < getHeight();
    }

    public interface LoveTouchListener {
        void longTouchStart();

        void longTouchEnd();

        void longTouchMoveDes(boolean isInside);

        void longTouchMoveCancle();

        void singTapClick();

        void multiSendClick(int clickNum);

        void multiSendConfirmClick(int finalNum);
    }
}
