/*
 * Owns the render thread for one SurfaceView. addAnimScene runs the factory on the caller's
 * thread, files each scene into a lazily created AnimSceneFrame keyed by its FrameType, and starts
 * a thread if none is running. That thread draws all frames about FPS times a second and stops
 * once every frame is empty, then clears the surface and notifies draw listeners. This object's
 * monitor guards the frame map, offsets and thread reference, and each frame also locks itself.
 * Surface size changes go into one shared RenderRect that rail managers use for placement.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.animinterface.ISurfaceChangedListener;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.garnetro.surfaceanim.giftframe.SingleSceneFrame;
import cn.v6.garnetro.surfaceanim.smaillfly.SmallFlyFrameRailManager;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.FrameType;
import cn.v6.giftanim.bean.RenderRect;

/**
 * 动画管理者：消息经场景工厂生成场景，按场景的帧类型放入对应的帧，由渲染线程按FPS绘制到SurfaceView上
 * (每个动画SurfaceView只能拥有一份)
 */
public class AnimViewControl implements SurfaceHolder.Callback {

    private final SurfaceHolder mHolder;
    private final AnimRenderConfig mConfig;
    private final IRoomParameter mRoomParameter;
    /**
     * EnumMap iterates in FrameType declaration order, so frames of later types are drawn over
     * earlier ones.
     */
    private final Map<FrameType, AnimSceneFrame> mFrames = new EnumMap<>(FrameType.class);
    private final RenderRect mRenderRect = new RenderRect();
    /**
     * Copy-on-write lets the render thread notify listeners while other threads add or clear them.
     */
    private final List<IOnAnimDrawListener> mDrawListeners = new CopyOnWriteArrayList<>();
    private AnimControlCallback mAnimControlCallback;
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Cleared by the loop on exit or by release, which lets the next addAnimScene start a fresh
     * thread.
     */
    private Thread mRenderThread;
    private Bitmap mOffscreen;

    public AnimViewControl(SurfaceView surfaceView, IAnimSceneFactory animSceneFactory, IRoomParameter roomParameter) {
        // This factory is the default used by addAnimScene(Object).
        mConfig = new AnimRenderConfig.Builder().setAnimSceneFactory(animSceneFactory).build();
        mRoomParameter = roomParameter;
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        // 使用ApplicationContext，防止内存泄露
        AnimSceneResManager.getInstance().setContext(surfaceView.getContext().getApplicationContext());
        // surface大小未知前按屏幕大小计算轨道
        DisplayMetrics metrics = surfaceView.getResources().getDisplayMetrics();
        mRenderRect.setWidth(metrics.widthPixels);
        mRenderRect.setHeight(metrics.heightPixels);
    }

    public void setAnimControlCallback(AnimControlCallback animControlCallback) {
        this.mAnimControlCallback = animControlCallback;
    }

    public void addAnimDrawListener(IOnAnimDrawListener animDrawListener) {
        mDrawListeners.add(animDrawListener);
    }

    public void addAnimScene(Object data) {
        addAnimScene(data, mConfig.getAnimSceneFactory());
    }

    /**
     * 由工厂生成场景并加入渲染；回调表示不显示动画时忽略
     */
    public void addAnimScene(Object data, IAnimSceneFactory factory) {
        // Checked before the factory runs, so suppressed animations never build scenes.
        if (factory == null || (mAnimControlCallback != null && !mAnimControlCallback.isShowAnim())) {
            return;
        }
        // Scenes are generated outside the lock so a slow factory does not hold up rendering; a
        // null array and null entries are skipped.
        AnimScene[] scenes = factory.generateAnimScene(data);
        if (scenes == null) {
            return;
        }
        synchronized (this) {
            for (AnimScene scene : scenes) {
                if (scene != null) {
                    // getFrame may create the frame, so it stays inside the same lock as
                    // rendering.
                    getFrame(scene.getFrameType()).addAnimScene(scene);
                }
            }
            // The loop makes its empty check under this lock, so a scene added just as the loop
            // exits is either drawn by it or starts a new thread.
            startRender();
        }
    }

    private AnimSceneFrame getFrame(FrameType frameType) {
        AnimSceneFrame frame = mFrames.get(frameType);
        if (frame == null) {
            if (frameType == FrameType.GIFT_FRAME_SINGLE) {
                frame = new SingleSceneFrame(mRoomParameter);
            } else {
                // 飞屏类场景逐个从右侧进入
                frame = new AnimSceneFrame(mRoomParameter) {
                    @Override
                    protected IFrameRailManager initRailManager(IRoomParameter roomParameter) {
                        return new SmallFlyFrameRailManager(roomParameter);
                    }

                    @Override
                    protected int initVisibleSceneCounts() {
                        return 1;
                    }

                    @Override
                    public void sceneRenderPre(AnimScene animScene) {
                        // The rail point becomes the scene's position before its first frame.
                        animScene.getSceneParameter().setPoint(mRailManager.getValidRail());
                    }

                    @Override
                    public void sceneRenderFinish(AnimScene animScene) {
                        // The same point is given back when the scene finishes or the frame is
                        // cleared.
                        mRailManager.setAvailRail(animScene.getSceneParameter().getPoint());
                    }
                };
            }
            // New frames get the current rect and offset so they match frames created earlier.
            frame.mRailManager.setRenderRect(mRenderRect);
            frame.setOffset(mOffsetX, mOffsetY);
            mFrames.put(frameType, frame);
        }
        return frame;
    }

    private void startRender() {
        if (mRenderThread != null) {
            return;
        }
        mRenderThread = new Thread(this::renderLoop, "AnimViewControl");
        mRenderThread.start();
    }

    private void renderLoop() {
        // Frame budget in milliseconds; Math.max avoids dividing by zero when FPS is 0 or below.
        // FPS 25 gives 40 ms.
        long frameTime = 1000L / Math.max(mConfig.getFPS(), 1);
        // State 1 is sent once before the first frame and 2 once after the final clear.
        notifyDrawState(1);
        while (!Thread.currentThread().isInterrupted()) {
            long start = System.currentTimeMillis();
            drawFrame(true);
            synchronized (this) {
                if (isAllEmpty()) {
                    // release or a newer start may have replaced the reference, so only the owning
                    // thread clears it.
                    if (mRenderThread == Thread.currentThread()) {
                        mRenderThread = null;
                    }
                    break;
                }
            }
            // Drawing time comes off the budget: a 15 ms draw at 40 ms sleeps 25 ms, and an
            // over-budget draw goes straight on.
            long sleep = frameTime - (System.currentTimeMillis() - start);
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so the loop
                    // condition would not see it; breaking ends the thread here.
                    break;
                }
            }
        }
        // 播放完毕后清空画布
        drawFrame(false);
        notifyDrawState(2);
    }

    private boolean isAllEmpty() {
        for (AnimSceneFrame frame : mFrames.values()) {
            if (!frame.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * surface不可绘制时在离屏画布上绘制，场景仍按时间推进
     */
    private void drawFrame(boolean render) {
        Canvas canvas = null;
        try {
            // Exceptions are printed and treated like a null canvas.
            canvas = mHolder.lockCanvas();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean locked = canvas != null;
        if (!locked) {
            canvas = getOffscreenCanvas();
        }
        try {
            // CLEAR wipes the buffer so nothing from earlier frames shows through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (render) {
                synchronized (this) {
                    for (AnimSceneFrame frame : mFrames.values()) {
                        frame.render(canvas);
                    }
                }
            }
        } finally {
            // Only a locked surface canvas is posted; offscreen drawing is discarded.
            if (locked) {
                mHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private Canvas getOffscreenCanvas() {
        // Recreated when the render size changes; sizes are raised to at least 1 because
        // Bitmap.createBitmap rejects zero.
        if (mOffscreen == null || mOffscreen.getWidth() != mRenderRect.getWidth()
                || mOffscreen.getHeight() != mRenderRect.getHeight()) {
            mOffscreen = Bitmap.createBitmap(Math.max(mRenderRect.getWidth(), 1),
                    Math.max(mRenderRect.getHeight(), 1), Bitmap.Config.ARGB_8888);
        }
        return new Canvas(mOffscreen);
    }

    private void notifyDrawState(int state) {
        for (IOnAnimDrawListener listener : mDrawListeners) {
            listener.onDrawState(state);
        }
    }

    /**
     * 场景整体偏移(如键盘弹出时)
     */
    public synchronized void setOffset(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        // Frames created later read mOffsetX and mOffsetY in getFrame.
        for (AnimSceneFrame frame : mFrames.values()) {
            frame.setOffset(offsetX, offsetY);
        }
    }

    /**
     * 清理渲染池中待执行的动画场
     */
    public synchronized void cleanAllAnim() {
        // Playing scenes run to their last frame; only queued ones are dropped.
        for (AnimSceneFrame frame : mFrames.values()) {
            frame.clearWaitScenes();
        }
    }

    /**
     * 清除全部动画(包括正在播放的)
     */
    public synchronized void resetAnimFrame() {
        for (AnimSceneFrame frame : mFrames.values()) {
            frame.clear();
        }
        SurfaceTouchManager.getDefault().clear();
    }

    /**
     * 房间布局变化后重新计算轨道
     */
    public synchronized void resetRenderSpace() {
        for (AnimSceneFrame frame : mFrames.values()) {
            // Re-sends the same rect without changing it, and unlike surfaceChanged it does not
            // notify ISurfaceChangedListener frames.
            frame.mRailManager.setRenderRect(mRenderRect);
        }
    }

    public void release() {
        resetAnimFrame();
        synchronized (this) {
            if (mRenderThread != null) {
                // The interrupt wakes a sleeping loop, and nulling the reference lets a later
                // addAnimScene start a new thread.
                mRenderThread.interrupt();
                mRenderThread = null;
            }
        }
        mHolder.removeCallback(this);
        mDrawListeners.clear();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The shared RenderRect is updated in place, then passed on to every frame.
        mRenderRect.setWidth(width);
        mRenderRect.setHeight(height);
        for (AnimSceneFrame frame : mFrames.values()) {
            // ISurfaceChangedListener frames handle the new size themselves; others only get it
            // passed to their rail manager.
            if (frame instanceof ISurfaceChangedListener) {
                ((ISurfaceChangedListener) frame).surfaceChanged(mRenderRect);
            } else {
                frame.mRailManager.setRenderRect(mRenderRect);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
