/*
 * Page indicator view for the MagicIndicator library. It draws a row of dots centred in the view,
 * using the larger radius and the selected colour for the current index. Page selection sets that
 * index and redraws. Each ACTION_UP is matched to the nearest dot's band and reported to the click
 * listener. setCircleCount does not redraw by itself; notifyDataSetChanged or a page change does.
 */
package cn.v6.dynamic.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 图片预览的圆点指示器: one dot per page, the selected dot drawn larger in the selected colour; tapping a dot
 * reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int currentIndex;
    private final int minRadius;
    private final int maxRadius;
    private final int circleSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are fixed dp values scaled by screen density and truncated to whole pixels; at
        // density 3 they come out as 9, 12 and 24 px.
        minRadius = (int) (3 * density);
        maxRadius = (int) (4 * density);
        circleSpacing = (int) (8 * density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    /**
     * x of the centre of dot i, the row of dots centred in the view.
     */
    private float centerX(int i) {
        // Every dot reserves a slot as wide as the larger dot, with a gap between slots. For
        // example, with 3 dots, maxRadius 4 and spacing 8, total is 3·8 + 2·8 = 40.
        float total = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        // Continuing the example on a width of 100: the row starts at 30, so the centres are 34,
        // 50 and 66.
        return (getWidth() - total) / 2f + maxRadius + i * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are only resolved on finger up, and only when a listener is set.
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                // Each dot takes a band of maxRadius + spacing/2 on each side, 8 px in the
                // example. A touch at x 42 lies on both dot 0's and dot 1's band edge, and break
                // gives it to dot 0.
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onClick(i);
                    break;
                }
            }
        }
        // Consumes every event so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected index is tracked; scroll offsets are ignored, so the dots jump on
        // selection instead of animating.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws; the dot count still has to be set through setCircleCount.
        invalidate();
    }
}
