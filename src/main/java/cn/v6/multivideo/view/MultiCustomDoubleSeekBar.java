/*
 * A two-thumb range bar that draws a track, a highlighted span between the thumb centres, and one
 * bitmap for both thumbs. onLayout reads the size, computes the thumbs' travel limits minX and
 * maxX from the padding and thumb width, then places the thumbs from the stored values. A touch on
 * a thumb selects it, and moves then shift it within its limits, recompute both values linearly
 * and notify OnChanged. setCurValue places the thumbs from values using the limits from the last
 * layout. The default range is 0 to 100.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 双向滑动条
 */
public class MultiCustomDoubleSeekBar extends View {
    private Paint trackPaint;//轨道画笔
    private Paint progressPaint;//进度画笔
    private Paint thumbPaint;//滑块画笔
    private float trackHeight;//轨道高度
    /**
     * Left edge of the left thumb bitmap, not its centre. The centre is this value plus half the
     * bitmap width.
     */
    private float leftThumbX;
    private float leftThumbY;
    private float rightThumbX;
    private float rightThumbY;
    private int defaultWidth;
    private int defaultHeight;
    private int maxValue;
    private int minValue;
    /**
     * Leftmost x for a thumb's left edge, chosen so the thumb centre sits on the track start.
     */
    private float minX;
    private float maxX;
    /**
     * A value of 0 here or in rightValue makes onLayout derive both values from the thumb
     * positions instead of placing the thumbs.
     */
    private int leftValue;
    private int rightValue;
    private int touchedThumb = 0;//0:没有被选中    1：第一个法滑块被选中   2：第二个滑块被选中
    /**
     * Shared by both thumbs. Its size defines their hit boxes, travel limits and vertical offset.
     */
    private Bitmap thumbBitmap;

    private OnChanged listener;
    // 两端空出给滑块留出的间隔
    private float leftPadding;
    private float rightPadding;
    private int viewHeight;
    private int viewWidth;

    public MultiCustomDoubleSeekBar(Context context) {
        this(context, null);

    }


    public MultiCustomDoubleSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiCustomDoubleSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbBitmap = loadBitmap(R.drawable.multi_icon_seekbar_icon);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackHeight = DensityUtil.dip2px(4);
        trackPaint.setColor(getResources().getColor(R.color.multi_efefef));
        progressPaint.setColor(getResources().getColor(R.color.multi_ff3a5f));
        maxValue = 100;
        leftPadding = DensityUtil.dip2px(18);
        rightPadding = DensityUtil.dip2px(18);
        minValue = 0;
        leftValue = 0;
        rightValue = 100;
        defaultWidth = DensityUtil.dip2px(300);
        defaultHeight = DensityUtil.dip2px(40);


        // The blur mask filter on a pressed thumb needs a software layer to draw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 加载图片
     *
     * @param id
     * @return
     */
    private Bitmap loadBitmap(int id) {
        Drawable drawable = getResources().getDrawable(id);
        Canvas canvas = new Canvas();
        // The bitmap takes the drawable's intrinsic size, so the thumb draws at its natural pixel
        // size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 判断点击的点是不是在滑块上
     *
     * @param event
     * @return
     */
    private boolean hitThumb(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The hit box is the thumb bitmap's rect with open edges. The left thumb is tested first,
        // so it wins where the two overlap.
        if (x < leftThumbX + thumbBitmap.getWidth() && x > leftThumbX && y > leftThumbY && y < leftThumbY + thumbBitmap.getHeight()) {
            touchedThumb = 1;
            return true;
        } else if (x < rightThumbX + thumbBitmap.getWidth() && x > rightThumbX && y > rightThumbY && y < rightThumbY + thumbBitmap.getHeight()) {
            touchedThumb = 2;
            return true;
        }
        // A miss clears the selection, so later moves change no position.
        touchedThumb = 0;
        return false;
    }

    /**
     * 绘制左边的滑块
     *
     * @param canvas
     */
    private void drawLeftThumb(Canvas canvas) {
        if (touchedThumb == 1) {
            // Only the selected thumb gets the inner blur. The paint is shared, so the else branch
            // must clear the filter.
            BlurMaskFilter blur = new BlurMaskFilter(50, BlurMaskFilter.Blur.INNER);
            thumbPaint.setMaskFilter(blur);
            canvas.drawBitmap(thumbBitmap, leftThumbX, leftThumbY, thumbPaint);
        } else {
            thumbPaint.setMaskFilter(null);
            canvas.drawBitmap(thumbBitmap, leftThumbX, leftThumbY, thumbPaint);
        }
    }

    /**
     * 绘制右边的滑块
     *
     * @param canvas
     */
    private void drawRightThumb(Canvas canvas) {
        if (touchedThumb == 2) {
            BlurMaskFilter blur = new BlurMaskFilter(50, BlurMaskFilter.Blur.INNER);
            thumbPaint.setMaskFilter(blur);
            canvas.drawBitmap(thumbBitmap, rightThumbX, rightThumbY, thumbPaint);
        } else {
            thumbPaint.setMaskFilter(null);
            canvas.drawBitmap(thumbBitmap, rightThumbX, rightThumbY, thumbPaint);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawLeftThumb(canvas);
        drawRightThumb(canvas);
    }

    /**
     * 绘制轨道
     *
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {

        trackPaint.setAntiAlias(true);
        //画轨道线的左右端点
        float startX =0+leftPadding;
        float endX = viewWidth - rightPadding;
        // Circles with a radius of half the track height give the track rounded ends.
        canvas.drawCircle(startX, viewHeight / 2, trackHeight / 2, trackPaint);
        canvas.drawCircle(endX, viewHeight / 2, trackHeight / 2, trackPaint);
        RectF trackRect = new RectF(startX, viewHeight / 2 - trackHeight / 2, endX, viewHeight / 2 + trackHeight / 2);
        canvas.drawRect(trackRect, trackPaint);

        // The highlighted span runs between the thumb centres. A left edge of 100 with a 40 px
        // bitmap starts it at 120.
        int leftThumbProgress = (int) (leftThumbX + thumbBitmap.getWidth() / 2);
        int rightThumbProgress = (int) (rightThumbX + thumbBitmap.getWidth() / 2);
        RectF progressRectF = new RectF(leftThumbProgress, viewHeight / 2 - trackHeight / 2, rightThumbProgress, viewHeight / 2 + trackHeight / 2);
        canvas.drawRect(progressRectF, progressPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
        //滑动块初始位置
        minX = 0+leftPadding - thumbBitmap.getWidth() / 2;
        leftThumbX = minX;
        // The thumb centre is placed on the top edge of the track. A height of 120, a track of 12
        // and a bitmap of 40 give 60 - 6 - 20 = 34.
        leftThumbY = viewHeight / 2 - trackHeight / 2 - thumbBitmap.getHeight() / 2;

        maxX = viewWidth - rightPadding - thumbBitmap.getWidth() / 2;
        rightThumbX = maxX;
        rightThumbY = viewHeight / 2 - trackHeight / 2 - thumbBitmap.getHeight() / 2;
        // Runs on every layout. Non-zero values place the thumbs: leftValue 25 of 0..100 gives 16 +
        // 25 * (544 - 16) / 100 = 148. Otherwise the values are read back from the default ends,
        // giving 0 and 100.
        if (leftValue != 0 && rightValue != 0) {
            leftThumbX = minX + ((leftValue - minValue) * (maxX - minX)) / (maxValue - minValue);
            rightThumbX = minX + ((rightValue - minValue) * (maxX - minX)) / (maxValue - minValue);
        } else {
            leftValue = (int) (((maxValue - minValue) * (leftThumbX - minX)) / (maxX - minX));
            rightValue = (int) (((maxValue - minValue) * (rightThumbX - minX)) / (maxX - minX));
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //处理warp_content的情况
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, defaultHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event is handled only when it lands on a thumb. Otherwise the event goes
                // to super.
                if (hitThumb(event)) {
                    handle = true;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moveThumb returns true in every case.
                if (moveThumb(event)) {
                    handle = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing clears the selection, so the redraw removes the blur highlight.
                touchedThumb = 0;
                postInvalidate();
                break;
        }

        return handle ? true : super.onTouchEvent(event);
    }

    /**
     * 滑动滑块
     *
     * @param event
     * @return
     */
    private boolean moveThumb(MotionEvent event) {
        float x = event.getX();
        if (touchedThumb == 1) {
            // The thumb's left edge follows the touch x. It moves only while it stays at or right
            // of minX and left of the other thumb minus half a width, and otherwise holds still.
            if (x < rightThumbX - thumbBitmap.getWidth() / 2 && x >= minX) {
                leftThumbX = x;
            }
        } else if (touchedThumb == 2) {
            if (x > leftThumbX + thumbBitmap.getWidth() / 2 && x <= maxX) {
                rightThumbX = x;
            }
        }

        // value = min + (max - min) * (x - minX) / (maxX - minX), truncated. With minX 34, maxX
        // 500 and x 267, the result is 100 * 233 / 466 = 50.
        leftValue = (int) (((maxValue - minValue) * (leftThumbX - minX)) / (maxX - minX)) + minValue;
        rightValue = (int) (((maxValue - minValue) * (rightThumbX - minX)) / (maxX - minX)) + minValue;

        // Truncation can stop the right value at max - 1. For example, the thumb holds at 499
        // giving 99, and a drag past maxX then snaps it to maxX and 100.
        if (x > maxX && rightValue == maxValue - 1) {
            rightValue = maxValue;
            rightThumbX = maxX;
        }
        if (listener != null) {
            // Fires on every move event, even when neither value changed.
            listener.onChange(leftValue, rightValue);
        }
        postInvalidate();
        return true;
    }

    public void setCurValue(int min, int max) {
        // A 0 for either bound makes the call a no-op.
        if (min == 0 || max == 0) {
            return;
        }
        leftValue = min;
        rightValue = max;
        // Uses minX and maxX from the last layout. Before the first layout both are 0, and
        // onLayout then re-places the thumbs from these non-zero values.
        leftThumbX = minX + ((leftValue - minValue) * (maxX - minX)) / (maxValue - minValue);
        rightThumbX = minX + ((rightValue - minValue) * (maxX - minX)) / (maxValue - minValue);
        postInvalidate();
    }

    public void setMaxValue(int max) {
        // Negative inputs become 0. The thumbs stay where they are until the next layout or
        // setCurValue.
        if (max < 0) max = 0;
        maxValue = max;
    }

    public void setMinValue(int min) {
        if (min < 0) min = 0;
        minValue = min;
    }

    public void setOnChanged(OnChanged listener) {
        this.listener = listener;
    }

    public interface OnChanged {
        public void onChange(int lower, int upper);
    }
}
