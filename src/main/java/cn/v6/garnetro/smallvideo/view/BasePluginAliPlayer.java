/*
 * Abstract FrameLayout with no state of its own: the constructors just reach FrameLayout, and the
 * whole player contract, from data source through listeners to release, is abstract. Its nested
 * ScaleMode and listener types are distinct from the same-named ones in BasePluginPlayer, so
 * values of one type can't be passed where the other is expected.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

/**
 * Base view for the plugin's single-video player: setDataSource, prepare, then start.
 */
public abstract class BasePluginAliPlayer extends FrameLayout {

    public BasePluginAliPlayer(Context context) {
        super(context);
    }

    public BasePluginAliPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnRenderingStartListener {
        void onRenderingStart();
    }

    /**
     * Errors arrive as a message string only, with no numeric code.
     */
    public interface OnErrorListener {
        void onError(String errorMessage);
    }

    public abstract void setDataSource(String path);

    public abstract void prepare();

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setLoop(boolean loop);

    /**
     * Output can be given either as a SurfaceHolder here or as a bare Surface through setSurface.
     */
    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void redraw();

    public abstract void setScaleMode(ScaleMode scaleMode);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract long getDuration();

    public abstract void setOnPreparedListener(OnPreparedListener listener);

    public abstract void setOnRenderingStartListener(OnRenderingStartListener listener);

    public abstract void setOnErrorListener(OnErrorListener listener);

    public abstract void start();

    public abstract void pause();

    public abstract void release();
}
