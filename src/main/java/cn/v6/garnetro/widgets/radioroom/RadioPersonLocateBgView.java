/*
 * Draws a decorative arc with a sweep-gradient stroke and small filled dots at fixed spots along
 * it, sized from the screen width rather than from layout. All geometry is built once in init: the
 * arc bounds, a 220° path, a half-circle outline path, nine PosTan points and the gradient. onDraw
 * only paints those cached values. The getters hand the arc path, the half-circle path, the dot
 * spacing and the point array to other code.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.v6.garnetro.bean.PosTan;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class RadioPersonLocateBgView extends View {

    private float spacing; // 弧线上相邻点之间的距离
    Paint paint;
    RectF arcBounds;
    Path path;
    PathMeasure pathMeasure;

    /**
     * Slot 0 is a copy of the first arc position shifted right by half the arc width. Slots 1 to 8
     * are the evenly spaced dots on the arc.
     */
    PosTan[] points = new PosTan[9];
    /**
     * Holds dp values until init converts them in place to pixels, so init must run exactly once.
     */
    float targetRadius = 20;
    int arcWidth;
    Path radiusPath;
    SweepGradient sweepGradient;
    int padding = 25;
    int[] gradientColors = new int[]{Color.TRANSPARENT,
            Color.parseColor("#6c629f"),
            Color.parseColor("#6c629f"),
            Color.TRANSPARENT};
    public RadioPersonLocateBgView(Context context) {
        this(context, null);
    }

    public RadioPersonLocateBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioPersonLocateBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#6c629f"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(1f));
        arcBounds = new RectF();
        path = new Path();
        radiusPath = new Path();
        pathMeasure = new PathMeasure();
        targetRadius = DensityUtil.dip2px(targetRadius);
        padding = DensityUtil.dip2px(padding);

        // The diameter leaves the padding plus a target radius clear on each side. For example, at
        // 1080 px wide and density 3: 1080 - 150 - 120 = 810 px.
        arcWidth = (int) (DensityUtil.getScreenWidth() - (padding * 2) - (targetRadius * 2));
        this.arcBounds.set(padding + targetRadius, 0, padding + targetRadius + arcWidth, arcWidth);
        path.addArc(arcBounds, -160, -220);
        radiusPath.addArc(arcBounds, -180, -180);// 半圆圆形外围
        pathMeasure.setPath(path, false);
        // This is the full circumference of the bounding circle, not the 220° arc's length. Each
        // fraction of it therefore maps to a fixed angle along the path.
        float length = (float) (arcWidth * Math.PI);
        float[] mPos = new float[2];
        float[] mTan = new float[2];

        // 1/18 of a turn is 20°, and 1/14 is about 25.7°, which is the gap between dots.
        float startD = length / 18;
        spacing = (length / 14);
        pathMeasure.getPosTan(startD, mPos, mTan);

        PosTan firstPosTan = createPosTan(mPos, mTan, 0);
        firstPosTan.x = mPos[0];
        firstPosTan.y = mPos[1];
        firstPosTan.x += arcWidth / 2.0f;
        firstPosTan.yOffset = DensityUtil.dip2px(60);
        points[0] = firstPosTan;

        // The last dot sits at 20 + 7 × 25.7 ≈ 200°, which stays inside the 220° path. Index i = 0
        // repeats the start position already used for slot 0.
        for (int i = 0; i < 8; i++) {
            float currentD = startD + (spacing * i);
            pathMeasure.getPosTan(currentD, mPos, mTan);
            PosTan pt = createPosTan(mPos, mTan, i + 1);
            points[i + 1] = pt;
        }
        Matrix gradientMatrix = new Matrix();
        // The stops are 0, 1/18, 10/18 and 12/18 of a turn, that is 0°, 20°, 200° and 240°. The
        // colour fades in over the first 20°, holds, then fades out.
        sweepGradient = new SweepGradient((arcBounds.right - arcBounds.left) / 2,
                (arcBounds.bottom - arcBounds.top) / 2, gradientColors,
                new float[]{0, 0.055555556f, 0.5555556f, 0.6666667f});
        // Rotating by -20° shifts the gradient around its centre to line up with the arc drawn
        // from -160°.
        gradientMatrix.setRotate(-20, (arcBounds.right - arcBounds.left) / 2,
                (arcBounds.bottom - arcBounds.top) / 2);
        sweepGradient.setLocalMatrix(gradientMatrix);
    }

    /**
     * The tan values are not read. pRadius is random per dot, so dot sizes change every time the
     * view is constructed.
     */
    private PosTan createPosTan(float[] pos, float[] tan, int index) {
        PosTan pt = new PosTan();
        pt.x = pos[0];
        pt.y = pos[1];
        // pRadius 1dp~2dp
        pt.pRadius = DensityUtil.dip2px((float) Math.floor(Math.random() * 2.0 + 1.0));
        pt.tRadius = targetRadius;
        pt.index = index;
        pt.yOffset=DensityUtil.dip2px(30);
        return pt;
    }

    /**
     * Returns the spacing computed in init unless setDistance25p7 has replaced it.
     */
    public float getDistance25p7() {
        return spacing;
    }

    public Path getRadiusPath() {
        return radiusPath;
    }

    public void setRadiusPath(Path radiusPath) {
        this.radiusPath = radiusPath;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Returns the internal array itself, so callers that edit its entries change what onDraw
     * paints.
     */
    public PosTan[] getPoints() {
        return points;
    }

    public void setDistance25p7(float distance25p7) {
        this.spacing = distance25p7;
    }

    /**
     * Only swaps the stored reference. The points, the measure and the arc drawn in onDraw are not
     * recomputed from the new path.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    public void setPoints(PosTan[] points) {
        this.points = points;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.e("RadioPersonLocateBgView","onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e("RadioPersonLocateBgView","onDetachedFromWindow");
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.e("RadioPersonLocateBgView","onLayout");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.e("RadioPersonLocateBgView","onMeasure");
        // The measure specs are ignored. The view is always a square as wide as the screen,
        // matching the geometry built in init.
        setMeasuredDimension(DensityUtil.getScreenWidth(),DensityUtil.getScreenWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.e("RadioPersonLocateBgView","onDraw");
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        // The shader applies only to the stroked arc. Clearing it right after makes the dots fill
        // with the plain paint colour.
        paint.setShader(sweepGradient);
        canvas.drawArc(arcBounds, -160, -220, false, paint);
        paint.setShader(null);
        int length = points.length;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(points[i].x, points[i].y, points[i].pRadius, paint);
        }
    }
}
