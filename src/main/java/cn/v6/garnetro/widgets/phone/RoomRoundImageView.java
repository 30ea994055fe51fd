/*
 * Draws an image view with corners rounded to a 6dp radius, by clipping the canvas to a
 * rounded-rectangle path before the parent draws. The clip is applied only below API 21; on newer
 * releases onDraw passes straight to V6ImageView.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

public class RoomRoundImageView extends V6ImageView {
    private float radius = DensityUtil.dip2px(6f);
    /**
     * Eight values are an x and a y radius for each of the four corners, all equal, so every
     * corner gets the same circular arc.
     */
    private float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    private Path path = new Path();
    private RectF rect = new RectF();

    public RoomRoundImageView(Context context) {
        this(context, null);
    }

    public RoomRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRoundImageView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (android.os.Build.VERSION.SDK_INT < 18) { // 硬件加速临界版本为18
            // A software layer makes the canvas path clip in onDraw take effect on these older
            // releases.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            int w = getWidth();
            int h = getHeight();
            // The rect and path are reused fields, reset each frame to the current size, so the
            // clip follows size changes without allocating during drawing.
            rect.set(0, 0, w, h);
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
