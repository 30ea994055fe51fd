/*
 * Position and opacity are staged in plain fields by the setters and only reach the Matrix and
 * Paint used by draw when animTranslate or animAlpha is called. Both return this so callers can
 * chain them before drawing.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;

/**
 * 可平移、可设透明度的图片实体；animTranslate/animAlpha把当前值应用到下一次绘制
 */
public class AnimBitmap implements IAnimEntity {

    private Bitmap bitmap;
    private int translateX;
    private int translateY;
    /**
     * Starts fully opaque; Paint takes 0 to 255, and a new value has no effect until animAlpha
     * copies it into the paint.
     */
    private int alpha = 255;
    private Matrix matrix = new Matrix();
    /**
     * Anti-aliasing and bitmap filtering smooth the image as it is drawn through the matrix.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public AnimBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A null bitmap reports width and height 0 instead of throwing.
     */
    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getTranslateX() {
        return translateX;
    }

    public void setTranslateX(int translateX) {
        this.translateX = translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    public void setTranslateY(int translateY) {
        this.translateY = translateY;
    }

    public AnimBitmap animTranslate() {
        // setTranslate replaces the whole matrix, so the position is absolute, not added to the
        // last one: applying translateX=10 twice still leaves the bitmap at x=10.
        matrix.setTranslate(translateX, translateY);
        return this;
    }

    public AnimBitmap animAlpha() {
        paint.setAlpha(alpha);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // Null or recycled bitmaps are skipped, since drawing a recycled Bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
