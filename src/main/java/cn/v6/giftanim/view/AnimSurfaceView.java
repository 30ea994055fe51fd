/*
 * SurfaceView whose four constructors all run one setup step. That step places the surface above
 * the window, gives it a translucent pixel format and clears the view background, so anything
 * drawn into it shows over the views beneath.
 */
package cn.v6.giftanim.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 背景透明、置于顶层的SurfaceView
 */
public class AnimSurfaceView extends SurfaceView {

    public AnimSurfaceView(Context context) {
        super(context);
        setupSurface(context);
    }

    /**
     * Shared by every constructor; the context argument is not used.
     */
    private void setupSurface(Context context) {
        setZOrderOnTop(true);//使surfaceview放到最顶层
        getHolder().setFormat(PixelFormat.TRANSLUCENT);//使窗口支持透明度
        setBackgroundColor(0);//透明设置，去除白色背景

    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurface(context);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSurface(context);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupSurface(context);
    }
}
