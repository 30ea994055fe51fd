/*
 * Clips a V6ImageView's drawing to a rounded rectangle with 5dp corners. The clip path is rebuilt
 * from the current size on every draw.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.common.base.image.V6ImageView;

/**
 * 四角裁成圆角的网络图片
 */
public class RoundImageView extends V6ImageView {

    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip must be set before super.onDraw so the image is cut, and restore removes it
        // afterwards.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
