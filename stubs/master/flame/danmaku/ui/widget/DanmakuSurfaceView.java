// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget): a plain stand-in for the danmaku renderer.
// It keeps the play clock and the danmaku on screen: each added one is measured, handed to the stuffer's proxy,
// reported shown, and released after a fixed time on screen. Nothing is drawn.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {
    private static final long DURATION_ON_SCREEN = 3800;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> onScreen = new ArrayList<>();
    /**
     * updateTimer is never called in this stub; the library reports its clock through it as
     * playback runs.
     */
    private DrawHandler.Callback callback;
    private DanmakuContext danmakuContext;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private long startTime;
    private long pausedAt;

    public DanmakuSurfaceView(Context context) {
        super(context);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The parser is read on the main looper here; the library prepares on its own drawing thread.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        danmakuContext = config;
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                for (BaseDanmaku danmaku : parser.getDanmakus().getItems()) {
                    addDanmaku(danmaku);
                }
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /**
     * The argument is ignored here; in the library it turns the bitmap drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
        }
    }

    public void stop() {
        started = false;
        clearDanmakusOnScreen();
    }

    public void release() {
        stop();
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    /**
     * Does nothing here; the library clears what is drawn on the surface.
     */
    public void clear() {
    }

    public void clearDanmakusOnScreen() {
        for (BaseDanmaku danmaku : new ArrayList<>(onScreen)) {
            remove(danmaku);
        }
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    @Override
    public void addDanmaku(final BaseDanmaku item) {
        if (danmakuContext == null) {
            return;
        }
        danmakuContext.cacheStuffer.measure(item, new TextPaint(TextPaint.ANTI_ALIAS_FLAG), false);
        if (danmakuContext.cacheStuffer.getProxy() != null) {
            danmakuContext.cacheStuffer.getProxy().prepareDrawing(item, false);
        }
        onScreen.add(item);
        if (callback != null && shown) {
            callback.danmakuShown(item);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(item);
            }
        }, (long) (DURATION_ON_SCREEN / danmakuContext.scrollSpeedFactor));
    }

    private void remove(BaseDanmaku item) {
        if (!onScreen.remove(item)) {
            return;
        }
        if (danmakuContext.cacheStuffer.getProxy() != null) {
            danmakuContext.cacheStuffer.getProxy().releaseResource(item);
        }
        if (onScreen.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        if (remeasure && danmakuContext != null) {
            danmakuContext.cacheStuffer.measure(item, new TextPaint(TextPaint.ANTI_ALIAS_FLAG), false);
        }
    }
}
