/*
 * Draws a bitmap from a drawable resource as the pager indicator under the tab row.
 * onPositionDataProvide stores the tab geometry. onPageScrolled then blends the optional colour
 * list, computes the edges for the current and next tab in the chosen mode, and moves a shared
 * RectF between them. onDraw stretches the bitmap into that RectF. Size, offsets, mode and
 * interpolators are read on every scroll, so setting them before scrolling starts makes them apply
 * from the first frame.
 */
package cn.v6.garnetro.v6library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class BitmapPagerIndicator extends View implements IPagerIndicator {

    private Paint paint;
    private Bitmap bitmap;

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * bitmapWidth is read only in MODE_EXACTLY, while bitmapHeight always sets the drawn height.
     */
    private float bitmapWidth;
    private float bitmapHeight;
    private float yOffset;

    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    private RectF rect = new RectF();

    private List<PositionData> positionDataList;

    private float xOffset;
    /**
     * Starts at 0, which is MODE_MATCH_EDGE, until setMode is called.
     */
    private int mode;
    private List<Integer> colors;

    public BitmapPagerIndicator(Context context, int drawableId) {
        super(context);
        loadBitmap(drawableId);
    }

    private void loadBitmap(int drawableId) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Decoded once here and reused on every draw.
        bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public int getMode() {
        return mode;
    }

    public Paint getPaint() {
        return paint;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null source rectangle scales the whole bitmap to fit rect, so the bitmap's own size
        // does not limit the drawn size.
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing is updated until position data arrives, so rect keeps its last values, all zero
        // at first.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        // 计算颜色
        if (colors != null && colors.size() > 0) {
            // Indices wrap with modulo, so the colour list repeats. For example, with 3 colours at
            // position 2, the current colour is index 2 and the next is index 0. At positionOffset
            // 0.5 the paint gets the colour halfway between them.
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            int color = ArgbEvaluatorHolder.eval(positionOffset, currentColor, nextColor);
            paint.setColor(color);
        }

        // 计算锚点位置
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        // Both lookups go through the library helper, because position + 1 can lie past the last
        // tab.
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        // MATCH_EDGE uses the full tab bounds and WRAP_CONTENT uses the content bounds. In both
        // modes xOffset shrinks each side inward.
        if (mode == MODE_MATCH_EDGE) {
            leftX = current.mLeft + xOffset;
            nextLeftX = next.mLeft + xOffset;
            rightX = current.mRight - xOffset;
            nextRightX = next.mRight - xOffset;
        } else if (mode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft + xOffset;
            nextLeftX = next.mContentLeft + xOffset;
            rightX = current.mContentRight - xOffset;
            nextRightX = next.mContentRight - xOffset;
        } else { // MODE_EXACTLY
            // Centres a bitmapWidth span on the tab. For example, mLeft 100, width 80 and
            // bitmapWidth 40 give left 120 and right 160.
            leftX = current.mLeft + (current.width() - bitmapWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - bitmapWidth) / 2;
            rightX = current.mLeft + (current.width() + bitmapWidth) / 2;
            nextRightX = next.mLeft + (next.width() + bitmapWidth) / 2;
        }

        // 计算绘制区域
        int padding = DensityUtil.dip2px(6.0F);
        // Each edge moves from the current tab's value at offset 0 to the next tab's value at
        // offset 1. Using separate start and end interpolators lets the left and right edges
        // travel at different rates, which stretches the bitmap during the move.
        rect.left = (leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset)) - padding;
        rect.right = (rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset)) - padding;
        // Anchored to the view's bottom edge, with yOffset raising it.
        rect.top = getHeight() - bitmapHeight - yOffset;
        rect.bottom = getHeight() - yOffset;
        // Requests a redraw so onDraw uses the new rect and colour.
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public void setBitmapHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setBitmapWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setColors(Integer... colors) {
        // Wraps the varargs array as a fixed-size list.
        this.colors = Arrays.asList(colors);
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        // Null falls back to linear, so onPageScrolled never sees a null interpolator.
        // setStartInterpolator does the same.
        if (this.endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    public void setMode(int mode) {
        // Any value other than the three mode constants throws and leaves the current mode
        // unchanged.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
