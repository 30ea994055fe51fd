/*
 * Work is split across three threads. Callers set the publish state, the GL thread draws in
 * onDrawFrame, and a private HandlerThread owns the MediaCodec, the EGL context and the encoder
 * surface. That thread handles start, frame, stop and exit messages one at a time in the order
 * sent. start must run first, because every other entry that posts a message needs the handler it
 * creates. Encoded H.264 and the output format go to the CallBackVideoCodec, and captured photos
 * are delivered on the main thread.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;

import com.garnetro.v6live.gl.EglCore2;
import com.garnetro.v6live.gl.GlTexture;
import com.garnetro.v6live.gl.TextureDrawer;
import com.garnetro.v6live.gl.WindowRenderTarget;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * 视频编码：GL 线程在 onDrawFrame 里把相机纹理加上水印画进 FBO，编码线程在共享上下文里把它画到
 * H.264 编码器的输入 surface 上，取出码流交给回调，再唤醒在 syncObject 上等待的 GL 线程。
 */
@SuppressLint("NewApi")
public class VideoCodec {

    public interface CallBackVideoCodec {

        void onVideoInit(MediaFormat videoFormat);

        void onCodecVideoData(ByteBuffer bb, MediaCodec.BufferInfo bi);

        void onVideoCodecError();
    }

    /**
     * Static, so every VideoCodec instance shares this one lock; the codec thread calls notifyAll
     * on it after each frame message and on exit.
     */
    public static final Object syncObject = new Object();

    private static final String TAG = VideoCodec.class.getSimpleName();
    private static final int MSG_START = 1;
    private static final int MSG_FRAME = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_EXIT = 4;
    private static final int LONG_EDGE = 768;
    private static final int SHORT_EDGE = 432;
    /**
     * Only told to the encoder; the real rate follows how often onDrawFrame runs, and timestamps
     * come from System.nanoTime.
     */
    private static final int FRAME_RATE = 15;

    private final Context context;
    private final HandlerThread thread = new HandlerThread("VideoCodec");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    private CallBackVideoCodec callBack;
    private volatile boolean publishing = false;
    private volatile boolean paused = false;
    private volatile CallbackCatchPhoto catchPhotoCallback;
    /**
     * Set in startPublish; the codec thread sees them through MSG_START, the GL thread through the
     * later volatile write of publishing.
     */
    private int width;
    private int height;

    // GL 线程
    private GL_Codec_Draw codecDraw;
    private GL_Mark_Draw markDraw;
    private boolean frontCamera;
    private boolean mirror;
    private boolean cameraMirror;
    private volatile boolean mirrorChanged = false;

    // 编码线程
    private MediaCodec encoder;
    private MediaCodec.BufferInfo bufferInfo;
    private EglCore2 eglCore;
    private WindowRenderTarget inputSurface;
    private TextureDrawer drawer;
    private long startNanos;

    public VideoCodec(Context context) {
        this.context = context;
    }

    /**
     * Must run once before any method that posts a message, as handler is null until then; a
     * second call fails in Thread.start.
     */
    public void start() {
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        startEncoder((RecorderConfig) msg.obj);
                        break;
                    case MSG_FRAME:
                        // encoder is null before MSG_START has run, after MSG_STOP, or when
                        // startEncoder failed; the frame is then skipped but the waiter is still
                        // woken.
                        if (msg.arg1 != 0 && encoder != null) {
                            encodeFrame(msg.arg1);
                        }
                        synchronized (syncObject) {
                            syncObject.notifyAll();
                        }
                        break;
                    case MSG_STOP:
                        releaseEncoder();
                        break;
                    case MSG_EXIT:
                        // Releases, wakes any waiter, then ends the loop; quit discards messages
                        // still queued behind MSG_EXIT without handling them.
                        releaseEncoder();
                        synchronized (syncObject) {
                            syncObject.notifyAll();
                        }
                        Looper.myLooper().quit();
                        break;
                }
            }
        };
    }

    public void exit() {
        publishing = false;
        handler.sendEmptyMessage(MSG_EXIT);
    }

    public void setCodecInfo(CallBackVideoCodec callBack) {
        this.callBack = callBack;
    }

    /** 横屏时宽为长边 */
    public int getCodecWidth() {
        return DisPlayUtil.isLandscape() ? LONG_EDGE : SHORT_EDGE;
    }

    public int getCodecHeight() {
        // Example: portrait gives 432 wide by 768 high, landscape 768 by 432.
        return DisPlayUtil.isLandscape() ? SHORT_EDGE : LONG_EDGE;
    }

    /** 下一帧起生效 */
    public void setMirror(boolean mirror, boolean cameraMirror) {
        this.mirror = mirror;
        this.cameraMirror = cameraMirror;
        // Written after the two fields, so the volatile write makes them visible to the GL thread
        // once it reads mirrorChanged as true.
        mirrorChanged = true;
    }

    public void startPublish(RecorderConfig config, boolean isFrontCamera) {
        frontCamera = isFrontCamera;
        width = getCodecWidth();
        height = getCodecHeight();
        paused = false;
        publishing = true;
        handler.obtainMessage(MSG_START, config).sendToTarget();
    }

    public void stopPublish() {
        // Drawing stops at once, while frames already queued ahead of MSG_STOP are still encoded
        // before the encoder is released.
        publishing = false;
        handler.sendEmptyMessage(MSG_STOP);
    }

    public void pausePublish() {
        // Only drawing stops; the encoder stays open and its clock keeps running.
        paused = true;
    }

    public void resumePublish() {
        paused = false;
    }

    /** 推流中下一帧编码时截取 */
    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        // Nothing is captured while paused or not publishing; a second call before the capture
        // replaces the first, and each call yields at most one photo.
        catchPhotoCallback = callbackCatchPhoto;
    }

    /**
     * GL 线程调用。每帧都给编码线程发一条消息，未推流时纹理为 0，编码线程只唤醒 GL 线程。
     */
    public void onDrawFrame(int cameraTexture, FloatBuffer textureBuffer) {
        int texture = 0;
        if (publishing && !paused) {
            // Built on the GL thread at the first published frame, using the frontCamera value
            // current then, since GL objects need that thread's context.
            if (codecDraw == null) {
                codecDraw = new GL_Codec_Draw(frontCamera, false);
                markDraw = new GL_Mark_Draw(context, R.drawable.water_mark, frontCamera, false);
            }
            if (mirrorChanged) {
                codecDraw.setMirror(cameraMirror);
                markDraw.setMirror(mirror, cameraMirror);
                mirrorChanged = false;
            }
            int markTexture = markDraw.draw(textureBuffer, width, height);
            texture = codecDraw.drawWithFBO(textureBuffer, width, height, cameraTexture, markTexture);
            // 另一个上下文要读这张纹理
            GLES20.glFinish();
        }
        handler.obtainMessage(MSG_FRAME, texture, 0).sendToTarget();
    }

    private void startEncoder(RecorderConfig config) {
        // Drops any encoder left from an earlier start, so a repeated MSG_START never keeps two
        // open.
        releaseEncoder();
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // The interval is in seconds: at 15 fps, one key frame about every 30 frames.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            encoder = MediaCodec.createEncoderByType("video/avc");
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            eglCore = new EglCore2(config.context, EglCore2.FLAG_RECORDABLE);
            // MediaCodec allows createInputSurface only between configure and start, hence this
            // order.
            inputSurface = new WindowRenderTarget(eglCore, encoder.createInputSurface(), true);
            encoder.start();
            inputSurface.makeCurrent();
            drawer = new TextureDrawer(new GlTexture(GlTexture.TextureTarget.TEXTURE_2D));
            bufferInfo = new MediaCodec.BufferInfo();
            startNanos = System.nanoTime();
        } catch (Exception e) {
            LogUtils.e(TAG, "startEncoder--" + e.getMessage());
            releaseEncoder();
            if (callBack != null) {
                callBack.onVideoCodecError();
            }
        }
    }

    private void encodeFrame(int texture) {
        GLES20.glViewport(0, 0, width, height);
        drawer.draw(texture, null);
        if (catchPhotoCallback != null) {
            // Read before swapBuffers, while the drawn frame is still in the back buffer.
            readPhoto();
        }
        // Nanoseconds since startEncoder; paused frames are never encoded, so after a 3 s pause
        // the next stamp is about 3 s past the previous one.
        inputSurface.setPresentationTime(System.nanoTime() - startNanos);
        inputSurface.swapBuffers();
        drainEncoder();
    }

    /** 编码配置（SPS/PPS）在输出格式的 csd-0/csd-1 里，不作为数据帧交出 */
    private void drainEncoder() {
        while (true) {
            // Timeout 0 never blocks: the loop takes all ready output and stops at
            // INFO_TRY_AGAIN_LATER, leaving unfinished frames for a later call.
            int index = encoder.dequeueOutputBuffer(bufferInfo, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (callBack != null) {
                    callBack.onVideoInit(encoder.getOutputFormat());
                }
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Configuration and empty buffers are skipped; position and limit are narrowed so
                // the callback sees only this frame's bytes.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0
                        && callBack != null) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    callBack.onCodecVideoData(data, bufferInfo);
                }
                // The buffer returns to the codec as soon as the callback is done, so the callback
                // must copy any bytes it keeps; other negative indexes just loop again.
                encoder.releaseOutputBuffer(index, false);
            }
        }
    }

    /** 读回刚画到编码 surface 上的一帧，GL 的行自下而上，翻转后交回主线程 */
    private void readPhoto() {
        final CallbackCatchPhoto callbackCatchPhoto = catchPhotoCallback;
        // Cleared here so one request yields one photo.
        catchPhotoCallback = null;
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        final Bitmap photo = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbackCatchPhoto.onCatchPhoto(photo);
            }
        });
    }

    private void releaseEncoder() {
        if (encoder != null) {
            // stop can throw, for example when start never ran; catching it lets release and the
            // cleanup below still happen.
            try {
                encoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder.release();
            // Each field is nulled after release, so a repeat call, as from MSG_START or MSG_EXIT
            // after MSG_STOP, skips parts already freed.
            encoder = null;
        }
        if (drawer != null) {
            drawer.release(true);
            drawer = null;
        }
        if (inputSurface != null) {
            inputSurface.destroy();
            inputSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }
}
