/*
 * Abstract FrameLayout contract for a player fed several sources: addUrl registers each url under
 * a vid, and moveTo switches sources by that vid instead of setting a single data source. Compared
 * with the single-video base, it adds mute, resume, stop and reset, takes output only as a
 * Surface, and offers no error listener.
 */
package cn.v6.garnetro.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

/**
 * Base view for the plugin's list player. Urls are added with their vid and played by moveTo.
 */
public abstract class BasePluginPlayer extends FrameLayout {

    public BasePluginPlayer(Context context) {
        super(context);
    }

    public BasePluginPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePluginPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
     * The vid given here is the handle that moveTo later takes.
     */
    public abstract void addUrl(String url, String vid);

    public abstract void moveTo(String vid);

    public abstract void clear();

    public abstract void setSurface(Surface surface);

    public abstract void redraw();

    public abstract void setScaleMode(ScaleMode scaleMode);

    public abstract void setMute(boolean mute);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void setOnPreparedListener(OnPreparedListener listener);

    public abstract void setOnRenderingStartListener(OnRenderingStartListener listener);

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    /**
     * stop, reset and release are three separate abstract steps; what state each leaves behind is
     * up to the implementation.
     */
    public abstract void stop();

    public abstract void reset();

    public abstract void release();
}
