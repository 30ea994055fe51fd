/*
 * Renders the camera preview and publishes it over RTMP through V6PublisherContext, reporting
 * start errors and the published host through a StreamCallback. Blocking SDK calls run on a
 * private HandlerThread, GL objects are built and released on the GL thread via queueEvent, and
 * callbacks go out on the handler bound to the constructing thread. startPublish starts the stream
 * and, on the GL thread, creates the drawers and enables drawing. Each drawn frame is then
 * watermarked, composed off-screen, optionally captured as a photo, and pushed while the SDK
 * reports a connection.
 */
package com.taldevo.display;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.BaseStreamRecorderHandler;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.live.StreamCallback;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;

import com.taldevo.listener.OnCameraListener;
import com.garnetro.v6live.V6PublisherContext;
import com.garnetro.v6live.V6StreamCallback;
import com.garnetro.v6live.V6StreamConnectParam;
import com.garnetro.v6live.V6VideoFrame;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PublishCameraDisplay extends BaseCameraDisplay implements V6StreamCallback {


    private CallbackCatchPhoto catchPhotoCallback;
    private final String logTag = PublishCameraDisplay.class.getSimpleName();

    private V6PublisherContext mV6PublisherContext;
    /**
     * These are the output frame edges, 768 and 432 by default, lowered to 640 and 368 by
     * createSurfaceTexture. startPreview and releaseTexture choose between them by screen
     * orientation.
     */
    private int longEdge = 768;
    private int shortEdge = 432;
    private boolean drawEnabled = false;

    private boolean isCatchPhoto = false;
    /**
     * Stays -1 until startVideo returns. drawEffectFrame draws only when it is 0, so a failed or
     * not-yet-run start keeps frames unprocessed.
     */
    private int startState = -1;
    /**
     * The last surface size from onSurfaceChanged, used as the read-back size for photo capture.
     */
    private int surfaceW;
    private int surfaceH;

    private GL_Codec_Draw codecDraw = null;
    private GL_Mark_Draw markDraw = null;
    private StreamCallback streamCallback;
    private HandlerThread workThread;
    private Handler workHandler;
    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so that
     * thread must have one. Error and photo callbacks are delivered there.
     */
    private Handler mainHandler = new Handler();

    public PublishCameraDisplay(BaseStreamRecorderHandler.StreamVideoParm parm, StreamCallback streamCallback, OnCameraListener cameraListener) {
        super(parm.activity, parm.glSurfaceView, cameraListener);

        // Must run before any edge is read, because it may lower both.
        createSurfaceTexture();
        mV6PublisherContext = new V6PublisherContext(parm.activity.getApplication(), this);
        this.streamCallback = streamCallback;
        // A dedicated thread keeps startVideo and stopVideo off the caller's thread and the GL
        // thread.
        workThread = new HandlerThread(logTag);
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * Only records the request. The next frame drawn while publishing reads the pixels, and the
     * callback fires later on mainHandler.
     */
    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        this.isCatchPhoto = true;
        this.catchPhotoCallback = callbackCatchPhoto;
    }

    @Override
    public void destroy() {
        super.destroy();

        this.streamCallback = null;
        this.catchPhotoCallback = null;

        if (workHandler != null) {
            // Drops pending starts, stops and callbacks so none run after teardown.
            workHandler.removeCallbacksAndMessages(null);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (workThread != null) {

            // quitSafely, on API 18 and later, still runs messages already due; older versions use
            // quit, which drops them.
            if (Build.VERSION.SDK_INT >= 18) {
                workThread.quitSafely();
            } else {
                workThread.quit();
            }

            try {
                // Waits for the worker to finish. If interrupted, the thread reference is kept.
                workThread.join();
                workThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // These run on the calling thread after the worker has been told to quit.
        mV6PublisherContext.stopVideo();
        mV6PublisherContext.onDestroy();

        LogUtils.d(logTag, "stopVideo---onDestroy");
    }

    @Override
    public void onConnectCallback(int code) {
        LogUtils.d(logTag, "onConnectCallback--" + code);
    }

    @Override
    public void onDisconnectCallback(int code) {
        LogUtils.d(logTag, "onDisconnectCallback--" + code);
    }

    @Override
    public void onErrorCallback(int code) {
        LogUtils.d(logTag, "onErrorCallback--" + code);
    }

    @Override
    public void onStreamPublishedCallback(String address) {
        // After destroy, the callback is null and the address is ignored.
        if (streamCallback == null) {
            return;
        }
        LogUtils.d(logTag, "onStreamPublishedCallback--" + address);
        String[] parts = address.split(":");
        streamCallback.changeUploadip(parts[1].replace("//", ""));
        streamCallback.performConnectSuccess();
    }

    @Override
    public void onVideoCaptureFpsErrorCallback(int error) {
    }


    @Override
    protected void onDestroyOnGLThread() {
        super.onDestroyOnGLThread();
        // Releases the drawers while on the GL thread; the next startPublish rebuilds them.
        initEglContext();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int visibleWidth, int visibleHeight) {
        if (!this.isOrientationChange || this.previewSize == null) {
            return;
        }
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        LogUtils.d(logTag, "onSurfaceChanged : ");
        // Uses the same 9:16 cover-and-center fit as the other displays.
        if (DisPlayUtil.isLandscape()) {
            float f = (visibleHeight * 1.0f) / visibleWidth;
            if (f == 0.5625f) {
                x = 0;
                y = 0;
                width = visibleWidth;
                height = visibleHeight;
            } else if (f < 0.5625f) {
                width = visibleWidth;
                height = (int) (visibleWidth * 0.5625f);
                x = 0;
                y = (visibleHeight - height) / 2;
            } else {
                width = (int) (visibleHeight / 0.5625f);
                height = visibleHeight;
                x = (visibleWidth - width) / 2;
                y = 0;
            }

        } else {
            float f = (visibleWidth * 1.0f) / visibleHeight;
            if (f == 0.5625f) {
                x = 0;
                y = 0;
                width = visibleWidth;
                height = visibleHeight;
            } else if (f < 0.5625f) {
                width = (int) (visibleHeight * 0.5625f);
                height = visibleHeight;
                x = (visibleWidth - width) / 2;
                y = 0;
            } else {
                width = visibleWidth;
                height = (int) (visibleWidth / 0.5625f);
                x = 0;
                y = (visibleHeight - height) / 2;
            }
        }

        // Orientation-dependent edges are passed with the viewport: with default edges, landscape
        // gives 768 then 432, and portrait gives 432 then 768.
        int releaseTexture = releaseTexture();
        int previewTexture = startPreview();
        // Saved for readPixelsAndCatch, which reads exactly this many pixels.
        surfaceW = visibleWidth;
        surfaceH = visibleHeight;
        super.onSurfaceChanged2(gl, releaseTexture, previewTexture, x, y, width, height);
        this.isOrientationChange = false;
    }

    public void setMirror(boolean mirror, boolean mCameraMirror) {
        // Does nothing until startPublish has created both drawers on the GL thread.
        if (codecDraw != null && markDraw != null) {
            codecDraw.setMirror(mCameraMirror);
            markDraw.setMirror(mirror, mCameraMirror);
        }
    }

    public void setMute(boolean muted) {
        if (mV6PublisherContext != null) {
            mV6PublisherContext.setMute(muted);
        }
    }

    public void startPublish(RecorderConfig mVideoConfigure, String addr, String liveStreamID) {
        // Shares the display's EGL context through the caller's config, which is modified in
        // place.
        mVideoConfigure.context = mEGLContext;

        // The login UID is parsed as an int, so it must be numeric text. The frame edges follow
        // the current orientation, and the bit rate comes from the config.
        final V6StreamConnectParam connectParam = new V6StreamConnectParam(Integer.parseInt(UserInfoUtils.getLoginUID()),
                Provider.readEncpass(),
                "rtmp://" + addr + "/liverecord/"
                , liveStreamID, releaseTexture(), startPreview(),
                mVideoConfigure.bitRate, 15);
        LogUtils.d(logTag, "flvtitlertmp://" + addr + "/liverecord/" + liveStreamID);
        LogUtils.e(logTag, "V6stream_sdk_version :  " + mV6PublisherContext.getSDKVersion());

        // startVideo blocks, so it runs on the worker. A non-zero result goes to the stream
        // callback on mainHandler, where the callback is checked for null because destroy may have
        // cleared it.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                startState = mV6PublisherContext.startVideo(connectParam);
                if (startState != 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (streamCallback != null) {
                                streamCallback.onStartVideoError(startState);
                            }
                        }
                    });
                }
                LogUtils.d(logTag, "startPublish--" + startState);
            }
        });


        if (mGlSurfaceView != null) {
            // Drawers are created on the GL thread, and this path sets drawEnabled only after both
            // exist.
            mGlSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (codecDraw == null) {
                        codecDraw = new GL_Codec_Draw(isFrontCamera(), false);
                    }
                    if (markDraw == null) {
                        markDraw = new GL_Mark_Draw(mContext, R.drawable.water_mark, isFrontCamera(), false);
                    }
                    drawEnabled = true;
                }
            });
        }
    }

    public void stopPublish() {
        // The stop is queued on the same worker as any start, so a start posted earlier finishes
        // first.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mV6PublisherContext != null) {
                    LogUtils.d(logTag, "stopVideo");
                    mV6PublisherContext.stopVideo();
                }
            }
        });

        if (mGlSurfaceView != null) {
            // Drawers are released and drawing is turned off on the GL thread, where they were
            // created.
            mGlSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    initEglContext();
                    drawEnabled = false;
                }
            });
        }
    }

    /**
     * Returns the short edge in landscape and the long edge otherwise. releaseTexture returns the
     * opposite, and the two are always used as a pair.
     */
    private int startPreview() {
        int returnInt;
        int versionCode = ContextHolder.getContext().getResources().getConfiguration().orientation;
        returnInt = versionCode == Configuration.ORIENTATION_LANDSCAPE ? shortEdge : longEdge;
        return returnInt;
    }


    private int releaseTexture() {
        int returnInt;
        int versionCode = ContextHolder.getContext().getResources().getConfiguration().orientation;
        returnInt = versionCode == Configuration.ORIENTATION_LANDSCAPE ? longEdge : shortEdge;
        return returnInt;
    }

    private void createSurfaceTexture() {
        // Reads the codec_configer preference, defaulting to "1"; only a stored "0" selects the
        // smaller 640 and 368 edges.
        String isUseLow = (String) SharedPreferencesUtils.get("codec_configer", "1");
        boolean retrunBoolean = "0".equals(isUseLow);
        if (retrunBoolean) {
            longEdge = 640;
            shortEdge = 368;
        }
    }

    /**
     * Releases both drawers; because they hold GL objects, this must run on the GL thread.
     */
    private void initEglContext() {
        if (codecDraw != null) {
            codecDraw.release();
            codecDraw = null;
        }
        if (markDraw != null) {
            markDraw.release();
            markDraw = null;
        }
    }


    @Override
    void drawEffectFrame(int cameraTexture, int w, int h, EGLContext eglContext, FloatBuffer tmpBuffer) {
        // Draws only after a successful start and while enabled; otherwise the camera texture is
        // left as is.
        if (startState != 0 || !drawEnabled) {
            return;
        }
        // Here the watermark is redrawn every frame at full weight width and height, then combined
        // with the camera texture off-screen.
        int watermarkTexture = markDraw.draw(tmpBuffer, DisPlayUtil.getWeightWidth(mContext, 1f), DisPlayUtil.getWeightHeight(mContext, 1f));
        int resultTextureId = codecDraw.drawWithFBO(tmpBuffer, w, h, cameraTexture, watermarkTexture);
        catchPhotoIfRequested(resultTextureId);
        // Frames are still composed, and can still be captured, while disconnected; only the push
        // is skipped.
        if (mV6PublisherContext.isConnected()) {
            V6VideoFrame v6VideoFrame = new V6VideoFrame();
            v6VideoFrame.timeStamp = System.currentTimeMillis();
            v6VideoFrame.stride = w;
            v6VideoFrame.height = h;
            v6VideoFrame.format = V6VideoFrame.FORMAT_TEXTURE_2D;
            v6VideoFrame.textureID = resultTextureId;
            v6VideoFrame.eglContext14 = this.mEGLContext;
            this.mV6PublisherContext.pushExternalVideoFrame(v6VideoFrame);
        }
    }

    @Override
    public void syncObjectNotify(boolean isConnected) {
    }

    private void catchPhotoIfRequested(int textureId) {

        if (isCatchPhoto && catchPhotoCallback != null) {
            // The request flag is cleared first, so one request yields one capture.
            isCatchPhoto = false;
            readPixelsAndCatch(surfaceW, surfaceH);

        }
    }


    private void readPixelsAndCatch(final int w, final int h) {
        // Allocates one int per pixel and reads RGBA bytes at the saved surface size. For example,
        // 1080x2340 needs 2,527,200 ints, about 10 MB. The array backs the buffer, so clear() only
        // resets its position and the pixels stay.
        final IntBuffer pixelBuffer = IntBuffer.allocate(w * h);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        final int[] pixelArray = pixelBuffer.array();

        ((Buffer) pixelBuffer).clear();
        // The conversion runs on its own thread, keeping the GL thread free.
        new PhotoCaptureThread(pixelArray, w, h).start();
    }

    private class PhotoCaptureThread extends Thread {

        private int[] pixels;
        private int width;
        private int height;

        public PhotoCaptureThread(int[] pixels, int width, int height) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {

            final int size = width * height;
            // RGB_565 stores 16 bits per pixel, which is why the copy below uses one short per
            // pixel.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // GL rows are bottom-up, so copy them in reverse order
            bitmap.setPixels(pixels, size - width, -width, 0, 0, width, height);

            // Drops the int array once the bitmap holds the pixels.
            pixels = null;
            short[] s = new short[size];
            ShortBuffer sb = ShortBuffer.wrap(s);
            bitmap.copyPixelsToBuffer(sb);
            // swap the red and blue channels of each RGB565 pixel
            for (int i = 0; i < size; ++i) {
                short v = s[i];
                // For example, 0xF800, with all five top bits set, becomes 0x001F, while the six
                // middle bits stay in place.
                s[i] = (short) (((v & 0x1f) << 11) | (v & 0x7e0) | ((v & 0xf800) >> 11));
            }
            sb.rewind();
            bitmap.copyPixelsFromBuffer(sb);

            // The bitmap goes to the callback on mainHandler, and the null check covers a destroy
            // in between.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (catchPhotoCallback != null) {
                        catchPhotoCallback.onCatchPhoto(bitmap);
                    }
                }
            });

        }
    }

}
