// Stand-in for the app's PhotoDraweeView fork (com.photodraweeview): zooms (pinch, double tap) and pans a
// PhotoDraweeView's picture and reports single taps.
package com.photodraweeview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Attacher {
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final View mView;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = MIN_SCALE;
    private OnViewTapListener mOnViewTapListener;

    Attacher(View view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > MIN_SCALE) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only switches between 2× and 1×. Upstream PhotoDraweeView steps
                // through its minimum, medium and maximum scales in turn.
                scaleBy((mScale < MID_SCALE ? MID_SCALE : MIN_SCALE) / mScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(mView, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public float getScale() {
        return mScale;
    }

    Matrix getMatrix() {
        return mMatrix;
    }

    boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (mScale > MIN_SCALE && mView.getParent() != null) {
            // While zoomed in, a pager around the photo must not take the drag.
            mView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Back to the whole picture, e.g. when a new one is shown. */
    void reset() {
        mScale = MIN_SCALE;
        mMatrix.reset();
        mView.invalidate();
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    private void keepInBounds() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The pan limits use the view's own size as the picture's size, as if the picture filled
        // the view exactly at scale 1. PhotoDraweeView instead clamps against the rectangle of the
        // displayed picture.
        float minX = mView.getWidth() * (1 - mScale);
        float minY = mView.getHeight() * (1 - mScale);
        float x = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
        float y = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
        mMatrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        mView.invalidate();
    }
}
