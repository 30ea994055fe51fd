/*
 * Draws a horizontal experience bar. A circle and label always sit at the upgrade end, and a
 * second circle and label mark the keep-level threshold while experience to that threshold is
 * still positive. onMeasure records the width and computes a height from padding, text size and
 * circle size. updateProgressPositions turns that width and the four experience values into x
 * positions, and onDraw paints the track, the filled part up to exProgressX, then the circles and
 * labels. Positions are recomputed both in onLayout and in setDataEx, so data may be set before or
 * after the view is measured.
 */
package cn.v6.garnetro.widgets.phone.fanscard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class FansProgressView extends View {

    /**
     * 经验条两端空间之间的直径距离的偏移量
     */
    private int circleSpacing = DensityUtil.dip2px(17);



    /**
     * padding + textSize + circleTop+getPaddingTop()+getPaddingBottom()为测量高度
     */
    private int padding = DensityUtil.dip2px(8);


    // -------------------------------- 左右两端圆点 文字的参数 --------------------------------

    /**
     * 圆点上面字体的字号
     */
    private int textSize = DensityUtil.sp2px(11);
    /**
     * 保级 文字
     */
    String startLabel = "保级";
    /**
     * 升级 文字
     */
    String endLabel = "升级";

    // -------------------------------- 几个画布需要的颜色 --------------------------------
    /**
     * 类型未占满颜色
     */
    private int inactiveColor ;
    /**
     * 类型占满颜色
     */
    private int activeColor;
    /**
     * 两端数字文字的颜色
     */
    private int textColor;

    // -------------------------------- 画笔 --------------------------------
    /**
     * 画笔
     */
    Paint paint;

    // -------------------------------- 圆点的位置 --------------------------------

    /**
     * 圆点的上边框位置，居中偏移量
     */
    private int circleTop;
    /**
     * 第一个圆点的x轴位置
     */
    private int startCircleX;

    /**
     * 最后一个圆点的x轴位置
     */
    private int endCircleX;
    /**
     * X where the filled part of the track ends; onDraw fills only when this lies right of
     * sideInset.
     */
    private int exProgressX;

    //-------------------------------- 圆点大小，位置，线条大小 --------------------------------

    /**
     * 圆点的半径
     */
    private int radius;
    /**
     * Stroke width of the circle outlines, 1dp.
     */
    private int borderWidth;

    /**
     * 线条的粗细
     */
    private int strokeWidth;
    /**
     * 画布居左偏移量
     */
    private int sideInset;
    /**
     * 圆点的y轴 居中位置
     */
    private int centerYOffset;
    /**
     * 线的 y轴位置
     */
    private int centerY;

    /**
     * 整体数据
     */
    private int rank;
    /**
     * Read in onDraw, where a value of 1 suppresses the filled part of the track.
     */
    private int upLimit;

    /**
     * 当前总线条的宽度 除刚开始的线
     */
    private int trackWidth;

    /**
     * 控件宽高
     */
    private int viewWidth;
    private int viewHeight;


    /**
     * The defaults give a 50-of-100 threshold, so positions computed before setDataEx still divide
     * by a nonzero total; nextUpEx is the denominator of every ratio.
     */
    private int nextUpEx=100;
    private int nextSafeEx = 50;
    private int exToUp=100;
    private int exToSafe = 50;


    public int getRank() {
        return rank;
    }

    public int getUpLimit() {
        return upLimit;
    }

    public FansProgressView(Context context) {
        this(context, null);
    }


    public FansProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);


        textColor = Color.parseColor("#666666");


            inactiveColor =Color.parseColor("#ffe1df");
        activeColor = Color.parseColor("#ff64a8");

        circleTop = DensityUtil.dip2px(8);
        strokeWidth = DensityUtil.dip2px(4);

        paint.setColor(textColor);
        paint.setTextSize(textSize);



        // Half of circleTop minus one pixel; at density 2 that is 8-1=7.
        radius = circleTop / 2-1;
        borderWidth = DensityUtil.dip2px(1);


        centerYOffset = circleTop / 2;


        // Track and circles share one y: half of circleTop plus the border width, for example
        // 8+2=10 at density 2.
        centerY = centerYOffset = centerYOffset+borderWidth;

        // The track starts and ends this far inside the view, so the round caps, which reach half
        // the stroke width past each end, stay inside.
        sideInset = strokeWidth;
    }

    /**
     * Everything here derives from viewWidth, which onMeasure sets from the measured width.
     * Example at density 2 with a width of 300: trackWidth is
     * 300-34-16=250, endCircleX is 258, and a 50/100 threshold gives startCircleX 133.
     */
    private void updateProgressPositions(){

        //padding，侧边空白部分，两边padding + 圆的直径+strokewidth
        trackWidth = viewWidth - circleSpacing - sideInset * 2;
        endCircleX = viewWidth - circleSpacing - sideInset;
        startCircleX = (int) (trackWidth * (nextSafeEx / (float) nextUpEx)) + sideInset;

        float ratio;

            // While experience to the threshold is positive, the fill measures progress toward the
            // threshold. With 50/100 and 20 still needed, ratio is 0.3 and exProgressX at density
            // 2 is 75+8=83. Otherwise it measures progress to the upgrade: with 40 still needed of
            // 100, ratio is 0.6 and exProgressX is 158.
            if(exToSafe>0){
                ratio = (nextSafeEx - exToSafe) / (float) nextUpEx;
            }else{
                ratio = (nextUpEx - exToUp) / (float) nextUpEx;
            }


        exProgressX =  (int) (trackWidth * ratio)+sideInset;


        //float运算会有误差，为了简单处理，离起点终点太近时就往回缩
        LogUtils.e("---", "nexUpex=" + nextUpEx + "  exToUp=" + exToUp
                + "  ratio=" + ratio + " sfeProgressX=" + exProgressX );
        LogUtils.e("---", "progressStartY=" + centerY + "  cY=" + centerYOffset
                + "  ratio=" + ratio + " sfeProgressX=" + exProgressX );


        // When the fill ends at most one radius short of a circle's center, it is pulled back by
        // sideInset. With startCircleX 133, radius 7 and exProgressX 130, it becomes 122.
        if(startCircleX-exProgressX>=0&&startCircleX-exProgressX<=radius){
            exProgressX = exProgressX - sideInset;
        }

        if(endCircleX-exProgressX>=0&&endCircleX-exProgressX<=radius){
            exProgressX = exProgressX - sideInset;
        }

    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Reset because the previous frame left the paint in stroke style, with the border width
        // and text settings.
        paint.reset();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // 画线
        //画整体的底色

        paint.setColor(inactiveColor);


        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(sideInset, centerY, viewWidth - sideInset, centerY, paint);
            int color = activeColor;
            paint.setColor(color);

            // Drawn over the inactive track with the same width and round caps; skipped when there
            // is no progress or upLimit is 1.
            if(exProgressX>sideInset&&upLimit!=1){
                canvas.drawLine(sideInset, centerY, exProgressX, centerY, paint);
            }




        // The threshold circle and its label appear only while exToSafe is positive, the same test
        // that chooses the ratio in updateProgressPositions.
        if (exToSafe > 0) {
            //画第一个点,内点
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(startCircleX, centerYOffset, radius, paint);

            //画第一个点，外边框
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(inactiveColor);
            canvas.drawCircle(startCircleX, centerYOffset, radius, paint);
        }

        //画最后一个点，内点
        paint.setColor(Color.WHITE);
        // The end circle is always drawn: first filled in white, then outlined in the inactive
        // color at the same center and radius.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(endCircleX, centerYOffset, radius, paint);


        //画最后一个点，外边框
        paint.setColor(inactiveColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(endCircleX, centerYOffset, radius, paint);


        // Cleared again so the text is not drawn in stroke style or with the border width.
        paint.reset();
        // 画字
        // 设置paint基本参数
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        if (exToSafe > 0) {

            // Labels are centered on the circle x. The baseline is padding+textSize+circleTop-5,
            // for example 16+22+16-5=49px at density 2, just inside the 54px content height.
            canvas.drawText(startLabel, startCircleX , padding+textSize+circleTop -5, paint);
        }



        canvas.drawText(endLabel, endCircleX, padding  + textSize+circleTop-5, paint);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewWidth is set in onMeasure, so positions are recomputed here once the final width is
        // known.
        updateProgressPositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec in EXACTLY mode, otherwise from the default measured
        // width. For height, UNSPECIFIED uses the desired height. For AT_MOST at density 2,
        // it uses 16+22+16=54px plus the paddings, capped by the spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            LogUtils.e("xxx", "EXACTLY");
            // 精确模式,可以直接使用传入的 measureSpec 指定的尺寸值
            viewWidth = widthSize;
        } else {
            viewWidth = getMeasuredWidth();
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {

            // 期望的高度包括上下的padding和文本
            int height = getPaddingTop() + getPaddingBottom() + padding + textSize + circleTop;

            if (heightMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(height, heightSize);
            } else {
                viewHeight = height;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 设置当前经验值进度
     *
     */

    public void setDataEx(int nextUpEx, int nextSafeEx,int exToUp, int exToSafe) {
        // Values are stored as given, without clamping. Before the first measure viewWidth is 0,
        // so the positions computed here are replaced when onLayout recomputes them.
        this.nextSafeEx = nextSafeEx;
        this.nextUpEx = nextUpEx;
        this.exToUp = exToUp;
        this.exToSafe = exToSafe;
        updateProgressPositions();
        invalidate();
    }

    /**
     * Only stored and returned by getRank; drawing does not read it.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUpLimit(int upLimit) {
        this.upLimit = upLimit;
    }
}
