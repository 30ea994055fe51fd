/*
 * Draws an image with all four corners rounded to 7 dp. Before Lollipop it clips the canvas to a
 * rounded rectangle before the parent draws.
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

public class UpRoundImageView extends V6ImageView {

	private float radius;
	private float[] radii;// 4个圆角的半径
    private Path path;
    private RectF rect;
	
	public UpRoundImageView(Context context) {
		this(context, null);
	}

	public UpRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        radius = DensityUtil.dip2px((float)7);
        path = new Path();
		rect = new RectF();
        // The same radius is used for every corner, as an x and y pair per corner, so all four
        // corners round alike.
        radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};// 这里对应，左上、右上、右下、左下
        // Below JELLY_BEAN_MR2, software rendering is used so the path clip in onDraw takes
        // effect.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
	}

    @Override
    protected void onDraw(Canvas canvas) {
        // The rounded path is rebuilt from the current size on each draw, so it follows size
        // changes; from Lollipop on the image is drawn unclipped.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int w = getWidth();
            int h = getHeight();
            rect.set(0, 0, w, h);
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
