/*
 * Drives a camera preview through a beauty-effect plugin, with all drawing on the GLSurfaceView
 * render thread. The constructor picks the camera id saved in the streamer memento and installs
 * itself as an on-demand renderer. It then fetches the effect interface from a plugin, and if that
 * fails it reports onInitBeautyError and goes no further. Camera frames land in an external OES
 * texture whose SurfaceTexture listener requests a render. onDrawFrame latches the frame, lets the
 * plugin process it, draws the result and passes it to the subclass's drawEffectFrame. Camera and
 * GL teardown are queued onto the GL thread, while volatile flags gate drawing across threads.
 */
package com.taldevo.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;

import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.effect.ByteBeautyParam;
import cn.v6.garnetro.v6streamer.effect.EffectEvent;
import cn.v6.garnetro.v6streamer.effect.PluginEffectInterface;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.taldevo.camera.CameraProxy;
import com.taldevo.listener.OnCameraListener;
import com.taldevo.utils.OpenGLUtils;
import com.taldevo.utils.TextureRotationUtil;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseCameraDisplay implements GLSurfaceView.Renderer {

    public final String TAG = "Effect_Root";

    public static final int DEFAULT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Built once in the constructor so the same listener goes onto every new SurfaceTexture; it
     * only requests a render while not paused and not switching cameras, which is what drives
     * on-demand rendering.
     */
    private final SurfaceTexture.OnFrameAvailableListener frameAvailableListener;

    /**
     * Set by onChangeCamera on the caller's thread and cleared on the GL thread once the camera is
     * reopened; while true, frames are neither requested nor drawn.
     */
    private volatile boolean isSwitchingCamera = false;

    /**
     * Configuration orientation the camera was last opened under; -1 means none yet, so the first
     * resetCamera always sees a change.
     */
    private int lastOrientation = -1;

    /**
     * -1 marks that no OES texture exists; createSurfaceTexture and releaseTexture both key off
     * this sentinel.
     */
    private int textureId = -1;

    private SurfaceTexture surfaceTexture;

    protected GLSurfaceView mGlSurfaceView;

    protected ImageInputRender mImageInputRender;

    private int cameraId;

    /**
     * Captured on the render thread in onSurfaceCreated and handed to drawEffectFrame with every
     * frame.
     */
    protected EGLContext mEGLContext;

    private PluginEffectInterface effectInterface;

    private ByteBeautyParam beautyParam;

    /**
     * Written by onPause and onResume on the caller's thread and read on the GL thread, hence
     * volatile.
     */
    private volatile boolean isPaused = false;

    /**
     * False until onSurfaceCreated or onSurfaceChanged2 finishes setup; onDrawFrame skips frames
     * while false, and destroy and onConfigurationChanged clear it.
     */
    private volatile boolean isRenderReady = false;

    /**
     * Output image size chosen by the subclass through onSurfaceChanged2 and passed to
     * drawEffectFrame; it can differ from the on-screen viewport size.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Viewport origin and size on the surface, also set through onSurfaceChanged2 and used by
     * drawFrame.
     */
    protected int mPositionX;
    protected int mPositionY;

    protected int mSurfaceWidth;
    protected int mSurfaceHeight;

    protected Camera.Size previewSize;

    protected Context mContext;

    public CameraProxy mCameraProxy;

    /**
     * Starts true so the subclass's first onSurfaceChanged lays out the viewport;
     * onConfigurationChanged sets it again from isLand.
     */
    protected volatile boolean isOrientationChange = true;

    public OnCameraListener mOnCameraListener;

    /**
     * Texture coordinates for the current camera facing, allocated once as a direct native-order
     * buffer and refilled in place each time the camera opens.
     */
    private FloatBuffer textureBuffer;

    /**
     * Weak so the display does not keep the activity alive; subscribeEffectEvents returns early if
     * it has been collected.
     */
    private final WeakReference<Activity> activityRef;

    public BaseCameraDisplay(Activity activity, GLSurfaceView view, OnCameraListener onCameraListener) {
        frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                //当有数据上来后会进到这里
                if (!isSwitchingCamera && !isPaused) {
                    if (mGlSurfaceView != null) {
                        mGlSurfaceView.requestRender();
                    }

                }
            }
        };
        LogUtils.d(TAG, "BaseCameraDisplay : ");
        mContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        // A saved id of -1 means no camera was remembered, so the front camera is used;
        // onChangeCamera writes each new choice back to the same memento.
        int retrieveID = StreamerCaretaker.getInstance().retrieveMemento().getCameraID();
        if (retrieveID == -1) {
            cameraId = DEFAULT_CAMERA;
        } else {
            cameraId = retrieveID;
        }
        mCameraProxy = new CameraProxy(activity);
        this.mOnCameraListener = onCameraListener;
        mImageInputRender = new ImageInputRender();
        setupGlSurfaceView(view);
        boolean isInit = initEffectInterface();
        LogUtils.e(TAG, "initEffect()-- isInit : " + isInit);
        // Without the plugin the sensor and event subscription are skipped, and the GL callbacks
        // return early because effectInterface stays null.
        if (!isInit) {
            if (onCameraListener != null) {
                onCameraListener.onInitBeautyError(-1);
            }
            return;
        }
        if (effectInterface != null) {
            effectInterface.startSensor();
        }
        subscribeEffectEvents();
    }

    /**
     * Must run on the GL thread because it deletes a GL texture; resetting textureId to -1 lets
     * createSurfaceTexture build a fresh texture and SurfaceTexture later.
     */
    private void releaseTexture() {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    private void setupGlSurfaceView(GLSurfaceView view) {
        mGlSurfaceView = view;
        mGlSurfaceView.setEGLContextClientVersion(2);
        mGlSurfaceView.setRenderer(this);//这方法会调用onSurfaceCreated，onSurfaceChanged，onDrawFrame函数
        // Frames are drawn only when requestRender is called, by the SurfaceTexture listener or by
        // onChangeCamera.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private void createSurfaceTexture() {
        // Creates a texture and SurfaceTexture only when none exists, so startCamera and
        // resetCamera can both call this freely.
        if (textureId == -1) {
            textureId = OpenGLUtils.getExternalOESTextureID();
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        }
    }


    private void initEglContext() {
        // Valid only on the GL thread, where GLSurfaceView has made its context current.
        mEGLContext = EGL14.eglGetCurrentContext();
        LogUtils.e(TAG, "init context mEglContext =>" + mEGLContext.toString());
    }

    /**
     * Each default key and value is queued as its own GL-thread event because the plugin's compose
     * nodes are updated there; if the view is gone, the remaining pairs are dropped.
     */
    private void applyDefaultEffectParams() {
        if (beautyParam == null) {
            beautyParam = new ByteBeautyParam();
        }
        SparseArray<Float> params = beautyParam.getDefaultEffectParams();
        for (int i = 0; i < params.size(); i++) {
            int key = params.keyAt(i);
            Float value = params.get(key);
            if (mGlSurfaceView == null) {
                return;
            }
            mGlSurfaceView.queueEvent(() -> {
                if (effectInterface == null) {
                    return;
                }
                int bef_result_suc = effectInterface.updateComposeNode(key, value, true);
                LogUtils.e(TAG, "updateComposeNode() -- bef_result_suc : " + bef_result_suc + "  id : " + key + "  value : " + value);
            });
        }
    }


    /**
     * Fetches the effect interface as a view from a plugin layout; on failure it starts loading
     * the plugin and returns false, and the constructor then reports onInitBeautyError.
     */
    private boolean initEffectInterface() {
        if (effectInterface == null) {
            LogUtils.e(TAG, "init()-- start 1 --");
            effectInterface = (PluginEffectInterface) RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_effect", null);
            LogUtils.e(TAG, "init()-- end--1-");
            LogUtils.e(TAG, "initEffect()---初始化EFFECT 接口--");
            if (effectInterface == null) {
                LogUtils.e(TAG, "initEffect()---初始化EFFECT 接口失败 -- 开始加载插件--");
                PluginManager.getInstance().loadPlugin("small_video_plugin");
                return false;
            }
        }
        return true;
    }

    private void updateTextureBuffer() {
        if (mCameraProxy == null) {
            return;
        }
        // The front camera uses FACE_TEXTURE_BUFFER and the back camera the MIRROR variant, so the
        // coordinates follow whichever camera was just opened.
        float[] bufferL = (mCameraProxy.isFrontCamera()) ? TextureRotationUtil.FACE_TEXTURE_BUFFER : TextureRotationUtil.FACE_TEXTURE_BUFFER_MIRROR;
        if (textureBuffer == null) {
            textureBuffer = ByteBuffer.allocateDirect(bufferL.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();//申请一块直接内存
        }
        // position(0) rewinds after the put so renderers read from the first coordinate.
        textureBuffer.put(bufferL).position(0);
    }

    /**
     * Preview size and texture coordinates are refreshed after every open because both depend on
     * the camera that was opened; the boolean from CameraProxy.openCamera is passed back
     * unchanged.
     */
    private boolean openCamera() throws Exception {
        if (mCameraProxy == null) {
            return false;
        }
        boolean backCameraResult = mCameraProxy.openCamera(cameraId);
        previewSize = mCameraProxy.getPreviewSize();
        updateTextureBuffer();
        return backCameraResult;
    }

    private void subscribeEffectEvents() {
        if (activityRef.get() == null) {
            return;
        }
        if (mGlSurfaceView == null) {
            return;
        }
        // The cast requires the activity to be a BaseFragmentActivity. Events are delivered on the
        // main thread and disposed with the GL view; each change is re-queued onto the GL thread,
        // where the plugin's compose nodes are updated.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activityRef.get()).getHolderId(), EffectEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(mGlSurfaceView)))
                .subscribe(event -> {
                    int type = event.getEffectType();
                    float value = event.getValue();
                    mGlSurfaceView.queueEvent(() -> {
                        if (effectInterface == null) {
                            return;
                        }
                        int bef_result_suc = effectInterface.updateComposeNode(type, value, true);
                        LogUtils.e(TAG, "registerObservable() -- bef_result_suc : " + bef_result_suc + "  id : " + type + "value : " + value);
                    });
                });
    }

    /**
     * 释放摄像头
     */
    private void releaseCamera() {
        if (mCameraProxy != null) {
            mCameraProxy.releaseCamera();
        }
    }

    /**
     * 开启摄像头
     */
    private void startCamera() {
        // Returns at once if a camera is already open, so repeated onResume or surface creation
        // does not reopen it.
        if (mCameraProxy.getCamera() != null) {
            return;
        }
        createSurfaceTexture();
        try {
            if (mCameraProxy.getCamera() == null) {
                openCamera();
            }
            // Records the orientation used, so resetCamera reopens only when it changes.
            lastOrientation = ContextHolder.getContext().getResources().getConfiguration().orientation;
            startPreview();
        } catch (Exception e) {
            if (mOnCameraListener != null) {
                mOnCameraListener.onCameraError();
            }
        }

    }

    /**
     * GL teardown is queued only when not paused, the state in which onPause queues the same
     * teardown once rendering was ready. The camera is released on the calling thread, and the
     * view and listener are dropped afterwards, so later calls that need them do nothing.
     */
    public void destroy() {
        LogUtils.e(TAG, "destroy()----");
        isRenderReady = false;
        if (mGlSurfaceView != null && !isPaused) {
            mGlSurfaceView.queueEvent(this::onDestroyOnGLThread);
        }
        releaseCamera();
        mGlSurfaceView = null;
        mOnCameraListener = null;
        if (effectInterface != null) {
            effectInterface.stopSensor();
        }
    }

    /**
     * Runs on the GL thread; subclasses extend it to free their own GL objects and call super
     * first.
     */
    protected void onDestroyOnGLThread() {
        LogUtils.e(TAG, "onDestroyOnGLThread");
        releaseTexture();
        if (effectInterface != null) {
            effectInterface.destroy();
        }
        if (mImageInputRender != null) {
            mImageInputRender.destroy();
        }
    }

    protected boolean isFrontCamera() {
        if (mCameraProxy != null) {
            return mCameraProxy.isFrontCamera();
        }
        return false;
    }

    /**
     * Hook called with false on every frame that onDrawFrame skips; the base does nothing with it.
     */
    public void syncObjectNotify(boolean isFailed) {

    }

    /**
     * Skips the frame while switching, paused, not ready, with no open camera or without the
     * plugin. Otherwise it latches the newest camera image, has the plugin process it with the
     * preview size, camera orientation, facing and frame timestamp, draws the result and hands the
     * same texture to the subclass.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (isSwitchingCamera) {
            syncObjectNotify(false);
            return;
        }
        if (isPaused || !isRenderReady) {
            syncObjectNotify(false);
            return;
        }
        if (mCameraProxy.getCamera() == null) {
            syncObjectNotify(false);
            return;
        }
        if (effectInterface == null) {
            syncObjectNotify(false);
            return;
        }
        if (surfaceTexture != null) {
            // updateTexImage must run on the GL thread before processing so textureId holds the
            // latest camera frame.
            surfaceTexture.updateTexImage();
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        effectInterface.setFront(mCameraProxy.isFrontCamera());
        int processedTextureId = effectInterface.processTexture(textureId, previewSize.width, previewSize.height,
                mCameraProxy.getOrientation(), mCameraProxy.isFrontCamera(), surfaceTexture.getTimestamp());
        drawFrame(processedTextureId);
        drawEffectFrame(processedTextureId, imageWidth, imageHeight, mEGLContext, textureBuffer);
    }


    /**
     * Order matters: the EGL context is captured first, then the camera opens and previews into
     * the OES texture. The plugin is initialised and its compose nodes set before the defaults are
     * queued, and only then is the input renderer set up and rendering enabled.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtils.e(TAG, "onSurfaceCreated : ");
        if (isPaused || effectInterface == null) {
            return;
        }
        //1 获取当前线程的 EGLContext
        initEglContext();
        //2 打开摄像头并显示
        startCamera();
        //3 初始化特效接口
        if (effectInterface != null) {
            effectInterface.initEffect();
            effectInterface.recoverStatus();
            int bef_result_suc = effectInterface.setComposeNodes();
            LogUtils.e(TAG, "setComposeNodes() -- bef_result_suc : " + bef_result_suc);
        }
        //4 加载默认特效
        applyDefaultEffectParams();
        //5 初始化输入纹理的渲染
        mImageInputRender.init();
        isRenderReady = true;
    }

    protected void onRestartPreview() {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtils.e(TAG, "onSurfaceChanged : ");
    }

    /**
     * Subclasses call this with the computed layout: width and height are the output image size,
     * the rest the viewport. The plugin is told the viewport size, and rendering is re-enabled.
     */
    protected void onSurfaceChanged2(GL10 gl, int width, int height, int x, int y, int surfaceWidth, int SurfaceHeight) {
        LogUtils.e(TAG, "onSurfaceCreated2 : ");
        if (isPaused || effectInterface == null) {
            return;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        imageWidth = width;
        imageHeight = height;
        mPositionX = x;
        mPositionY = y;
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = SurfaceHeight;
        if (effectInterface != null) {
            effectInterface.onSurfaceChanged(surfaceWidth, SurfaceHeight);
        }
        isRenderReady = true;
    }

    /**
     * Draws the processed texture into the stored viewport; subclasses may override it to draw
     * elsewhere or not at all.
     */
    protected void drawFrame(int frame) {
        GLES20.glViewport(mPositionX, mPositionY, mSurfaceWidth, mSurfaceHeight);
        mImageInputRender.onDrawFrame(frame, null, textureBuffer);
    }

    /**
     * Receives each processed texture on the GL thread together with the output size, the render
     * EGL context and the current texture coordinates.
     */
    abstract void drawEffectFrame(int processedTextureId, int imageWidth, int imageHeight, EGLContext mEGLContext, FloatBuffer textureBuffer);

    /**
     * Reopens the camera only when the orientation or the requested camera id differs from what
     * was last used. For example, after onChangeCamera flips cameraId from front to back while the
     * proxy still holds the front id, the camera is reopened even though the orientation is
     * unchanged. onCameraSizeChange fires only when openCamera returned true.
     */
    public void resetCamera() {
        // Recreates the texture when onChangeCamera or a teardown has released it.
        createSurfaceTexture();
        int orientation = mContext.getResources().getConfiguration().orientation;
        try {
            if (orientation != lastOrientation || mCameraProxy.getCameraId() != cameraId) {
                lastOrientation = orientation;
                releaseCamera();
                boolean isNeedStartCallBack = openCamera();
                startPreview();
                onRestartPreview();
                if (mOnCameraListener != null) {
                    mOnCameraListener.onRestartPreview();
                }
                if (isNeedStartCallBack && mOnCameraListener != null) {
                    mOnCameraListener.onCameraSizeChange();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnCameraListener != null) {
                mOnCameraListener.onCameraError();
            }
        }
    }

    /**
     * Streams into the current SurfaceTexture, so it must follow createSurfaceTexture.
     */
    private void startPreview() {
        if (mCameraProxy == null) {
            return;
        }
        mCameraProxy.startPreview(surfaceTexture, null);
    }


    /**
     * Synchronized and guarded by isSwitchingCamera so only one switch is in flight. The id is
     * flipped and saved at once, while the texture release and reopen run on the GL thread; the
     * flag is cleared there only after resetCamera.
     */
    public synchronized void onChangeCamera() {
        if (isSwitchingCamera) {
            return;
        }
        isSwitchingCamera = true;
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        StreamerCaretaker.getInstance().retrieveMemento().setCameraID(cameraId);
        if (mGlSurfaceView != null) {
            mGlSurfaceView.queueEvent(() -> {
                releaseTexture();
                resetCamera();
                isSwitchingCamera = false;
            });
            mGlSurfaceView.requestRender();
        }
    }

    /**
     * Resumes the GL thread and queues startCamera on it; startCamera does nothing if the camera
     * is still open.
     */
    public void onResume() {
        LogUtils.e(TAG, "onResume");
        isPaused = false;
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
            mGlSurfaceView.queueEvent(this::startCamera);
        }
    }

    /**
     * If rendering never became ready, only the flag is set. Otherwise the GL thread is paused, GL
     * teardown is queued for it, and the camera is released on the calling thread.
     */
    public void onPause() {
        LogUtils.e(TAG, "onPause");
        isPaused = true;
        if (!isRenderReady) {
            return;
        }
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();
            mGlSurfaceView.queueEvent(this::onDestroyOnGLThread);
        }
        releaseCamera();
    }

    /**
     * Marks a layout pass for the subclass's onSurfaceChanged and stops drawing until
     * onSurfaceChanged2 sets isRenderReady again; resetCamera reopens the camera only if the
     * orientation changed.
     */
    public void onConfigurationChanged(boolean isLand) {
        isOrientationChange = isLand;
        isRenderReady = false;
        resetCamera();
    }
}
