// Stand-in for SlidingMenu (com.slidingmenu.lib): the activity's content slides aside to show a view behind it;
// it opens by a swipe (where the touch mode allows) or showMenu(), and reports when fully open.
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    /** The behind view is on the left; the content slides right. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final int mTouchSlop;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private OnOpenedListener mOnOpenedListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidth(int shadowWidth) {
        mShadowWidth = shadowWidth;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    private int openOffset() {
        return mMode == RIGHT ? -getWidth() : getWidth();
    }

    public void showMenu() {
        mAbove.animate().translationX(openOffset()).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAbove.animate().setListener(null);
                if (mOnOpenedListener != null) {
                    mOnOpenedListener.onOpened();
                }
            }
        });
    }

    public void showContent() {
        mAbove.animate().translationX(0).setDuration(250).setListener(null);
    }

    private boolean touchAllowed(float x) {
        if (mTouchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        // The margin is a tenth of the view's width in this stub, unlike SlidingMenu, which uses a
        // fixed margin of 48dp.
        int margin = getWidth() / 10;
        return mMode == RIGHT ? x > getWidth() - margin : x < margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only a swipe in the opening direction is claimed, so once open the menu closes
                // only through showContent(), unlike SlidingMenu, where a swipe or tap on the
                // content closes it.
                if (touchAllowed(mDownX) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && (mMode == RIGHT ? dx < 0 : dx > 0)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return touchAllowed(mDownX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                mAbove.setTranslationX(mMode == RIGHT ? Math.min(0, dx) : Math.max(0, dx));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (Math.abs(mAbove.getTranslationX()) > getWidth() / 3f) {
                    showMenu();
                } else {
                    showContent();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShadowDrawable != null && mShadowWidth > 0) {
            int edge = (int) mAbove.getTranslationX() + (mMode == RIGHT ? getWidth() : 0);
            if (mMode == RIGHT) {
                mShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
            } else {
                mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
            }
            mShadowDrawable.draw(canvas);
        }
    }
}
