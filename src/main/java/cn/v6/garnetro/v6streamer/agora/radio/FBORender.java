/*
 * Renders a single bitmap across a GLSurfaceView. setBitmap, callable from any thread, stores the
 * image and marks it changed under the object's lock. On the GL thread, onDrawFrame uploads a
 * marked image to one reused texture, clears to black, and draws the texture through
 * ImageInputRender with flipped texture coordinates. onSurfaceCreated re-marks the bitmap so a new
 * surface receives it again.
 */
package cn.v6.garnetro.v6streamer.agora.radio;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.taldevo.display.ImageInputRender;

import io.agora.rtc.RtcEngine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 图片连麦：把一张图片作为本地画面画到 GLSurfaceView 上，引擎从该画面取流
 */
public class FBORender implements GLSurfaceView.Renderer {

    private final ImageInputRender inputRender = new ImageInputRender();
    private final FloatBuffer textureBuffer;
    private RtcEngine rtcEngine;
    private volatile Bitmap bitmap;
    /**
     * Read and cleared only under the same lock as setBitmap, so a new bitmap is never missed.
     */
    private boolean bitmapChanged;
    private int textureId;

    public FBORender() {
        // 图片的行自上而下，纹理坐标上下翻转
        float[] coords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        // A direct buffer in native byte order at 4 bytes per float, so GL can read the
        // coordinates.
        textureBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(coords).position(0);
    }

    public void setRtcEngine(RtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapChanged = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        inputRender.init();
        synchronized (this) {
            bitmapChanged = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            if (bitmapChanged && bitmap != null) {
                // Uploading inside the lock keeps setBitmap from swapping the image mid-upload.
                uploadBitmap(bitmap);
            }
            bitmapChanged = false;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Before the first upload, only the black clear is shown.
        if (textureId != 0) {
            inputRender.onDrawFrame(textureId, null, textureBuffer);
        }
    }

    private void uploadBitmap(Bitmap bmp) {
        // One texture name is generated on the first upload and reused for later bitmaps.
        if (textureId == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Uploads the bitmap as mip level 0 in the bitmap's own format.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
        // Unbound so later GL work does not touch this texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * 须在 GL 线程调用
     */
    public void onDestory() {
        // Zero means no texture, so a second call skips deletion.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        inputRender.destroy();
        rtcEngine = null;
    }
}
