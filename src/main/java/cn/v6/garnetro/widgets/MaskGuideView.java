/*
 * Draws a translucent dark overlay over the whole view with rounded-rectangle holes cut out, each
 * hole outlined by a dashed white line. setRect builds the hole path from the given rectangles;
 * draw strokes that path and then fills its inverse.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MaskGuideView extends View {
    //描边画笔
    private Paint strokePaint;
    //填充画笔
    private Paint fillPaint;
    //裁切区域合集
    private Path maskPath;

    public MaskGuideView(Context context) {
        super(context);
        initPaints(context);
    }

    private void initPaints(Context context) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.parseColor("#ffffff"));
        strokePaint.setStyle(Paint.Style.STROKE);
        //虚点线
        PathEffect pathEffect = new DashPathEffect(new float[]{dp2Px(3), dp2Px(3)}, 0);
        strokePaint.setPathEffect(pathEffect);
        strokePaint.setStrokeWidth(dp2Px(1));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black with an alpha of 0xcc, so the area under the holes stays visible while the rest is
        // dimmed.
        fillPaint.setColor(0xcc000000);
    }

    //将dp转换为像素
    public int dp2Px(float dp) {
        return DensityUtil.dip2px(dp);
    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // Nothing is drawn before setRect is called, or when it was called with no rectangles.
        if (maskPath != null && !maskPath.isEmpty()) {
            //按奇偶数规则重新设置path
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            //画边
            canvas.drawPath(maskPath, strokePaint);
            //翻转路径，即非maskPath路径的其他区域
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            //遮罩填充到其他区域
            canvas.drawPath(maskPath, fillPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (maskPath == null) {
            return;
        }
        // These calls only add pen moves, not drawn segments, and they are appended again on every
        // layout.
        maskPath.moveTo(0, 0);
        //将其他的区域路径移动到view的边缘
        maskPath.moveTo(right, bottom);
        invalidate();
    }

    /**
     * Replaces any earlier holes with one rounded rectangle per argument, each with 10 dp corners.
     * postInvalidate lets this be called from any thread.
     */
    public void setRect(RectF... rects) {
        maskPath = new Path();
        for (RectF rect : rects) {
            maskPath.addRoundRect(rect, dp2Px(10), dp2Px(10), Path.Direction.CW);
        }
        postInvalidate();
    }

    public MaskGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public MaskGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
}
