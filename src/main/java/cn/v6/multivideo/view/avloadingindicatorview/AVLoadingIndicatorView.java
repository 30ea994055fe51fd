/*
 * Draws three dots across the view and enlarges one at a time. A self-reposting Runnable advances
 * the frame counter every 120 ms while the view is shown. show starts the loop, and hide or
 * detaching from the window stops it.
 */
package cn.v6.multivideo.view.avloadingindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots pulsing in turn, shown while a seat's video or sound is loading.
 */
public class AVLoadingIndicatorView extends View {

    private static final long FRAME_MS = 120L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            // Reposting itself keeps the loop going until removeCallbacks cancels it.
            postDelayed(this, FRAME_MS);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing first keeps repeated show calls from running two loops at once, which would
        // double the speed.
        removeCallbacks(tick);
        post(tick);
    }

    public void hide() {
        removeCallbacks(tick);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the queued Runnable from living on after the window is gone.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot is centred in one third of the width. The radius fits both a sixth of the width
        // and half the height, so a 120x30 view gives min(20, 15) = 15.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            // The dot at frame % 3 is drawn full size and the others at 0.6, so the large dot
            // steps from left to right.
            float scale = frame % 3 == i ? 1f : 0.6f;
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius * scale, paint);
        }
    }
}
