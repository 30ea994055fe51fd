/*
 * A pager title view that swaps its text color and text size between the selected and normal
 * values, and can draw a small round dot above and to the right of its text. Colors and sizes are
 * only stored by the setters and are applied when the indicator calls onSelected or onDeselected,
 * so until the size setters run both sizes are 0. The dot drawable is loaded and sized by
 * setRedDot, and onDraw paints it only once showRedDot(true) has also been called.
 */
package cn.v6.garnetro.v6library.widget.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import cn.v6.garnetro.v6library.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class V6PagerTitleView extends SimplePagerTitleView{

    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mNormalSize;
    protected int mSelectedSize;
    protected int mSelectedDrawable = -1;
    protected int mNormalDrawable = -1;

    //region 使用v6自带红点
    /**
     * 红点
     */
    private Drawable redDotDrawable;
    private float redDotOffsetX;
    private float redDotOffsetY;
    private boolean redDotVisible;
    private final Rect clipBounds = new Rect();
    //endregion

    public V6PagerTitleView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getSelectedColor() {
        return mSelectedColor;
    }

    @Override
    public int getNormalColor() {
        return mNormalColor;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        // Sizes are read as sp, so a stored 14 draws like 14sp text on any screen density.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //红点
        if (redDotDrawable != null && redDotVisible) {
            // The save here is paired with the restore below, which undoes both the clip and the
            // translation before any later drawing on this canvas.
            canvas.save();

            int height = getBottom();
            int width = getTop();
            int scrollX = getLeft();
            int drawableRight = getRight();
            int paddingBottom = getCompoundPaddingBottom();
            int paddingTop = getCompoundPaddingTop();

            // copyBounds returns a copy, so reading the dot's size here does not change the
            // drawable's own bounds.
            Rect bounds = redDotDrawable.copyBounds();

            final Rect clipBounds = this.clipBounds;

            // 扩大裁剪区域，让红点可以画到文字右上方
            canvas.getClipBounds(clipBounds);
            canvas.clipRect(clipBounds.left, clipBounds.top - bounds.height(),clipBounds.right + bounds.width(), clipBounds.bottom);

            // X works out to width minus right padding plus offsetX, which puts the dot's left
            // edge at the inner right edge. Y is the middle of the padded area, raised by half the
            // text size and half the dot height. For example, with height 40, zero padding, a 28px
            // text size and a dot 9 high, y = 20 - 14 - 4.5 = 1.5.
            canvas.translate(getScrollX()+ drawableRight - scrollX - getPaddingRight() + redDotOffsetX, getScrollY() + paddingTop + (height - width - paddingBottom - paddingTop) / 2.0f - this.getTextSize() / 2 - bounds.height() * 1.0f / 2 + redDotOffsetY);// 定位
            redDotDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
    }

    @Override
    public void setNormalColor(int color) {
        mNormalColor = color;
    }

    public void setNormalDrawable(int mNormalDrawable) {
        this.mNormalDrawable = mNormalDrawable;
    }

    public void setNormalSize(int size){
        this.mNormalSize = size;
    }

    public void setRedDot(int size, float offsetX, float offsetY){
        // The drawable may come back null; onDraw then skips the dot.
        redDotDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.voice_red_circle, null);
        redDotOffsetX = offsetX;
        redDotOffsetY = offsetY;
        if (redDotDrawable != null) {
            // Bounds run from 1 to size*2, so size 5 gives a 9x9 dot. No invalidate is done here,
            // so the dot first appears on the next redraw, such as the one showRedDot triggers.
            redDotDrawable.setBounds(1, 1, size * 2, size * 2);
        }
    }

    public void setSelectDrawable(int mSelectedDrawable) {
        this.mSelectedDrawable = mSelectedDrawable;
    }

    @Override
    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void setSelectedSize(int size){
        this.mSelectedSize = size;
    }

    public void showRedDot(boolean isShow){
        redDotVisible = isShow;
        invalidate();
    }

    public void updateRedDot(boolean isShow){
    }
}
