/*
 * Mutable description of one video frame, carrying a GL texture with its EGL contexts and
 * transform, a pixel buffer, and size, stride, format, rotation, crop and timestamp.
 */
package com.garnetro.v6live;

import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLContext;

public class V6VideoFrame {
    public static int FORMAT_TEXTURE_OES = 0x00000001;
    public static int FORMAT_TEXTURE_2D = 0x00000000;
    public static int FORMAT_I420 = 0x00000002;
    public static int FORMAT_NV21 = 0x00000003;
    public static int FORMAT_RGBA = 0x00000004;

    public boolean syncMode;
    ///视频高度（像素）
    public int height;
    public int format;
    /**
     * RenderThread uses stride, not a separate width, as the texture width.
     */
    public int stride;
    ///FORMAT_I420、FORMAT_RGBA等格式数据
    public byte[] buf;
    public long timeStamp;
    public int rotation;
    //纹理ID
    public int textureID;
    //纹理变换矩阵
    public float[] transform;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    /**
     * Only this context is read by RenderThread, which skips frames where it is null.
     */
    public android.opengl.EGLContext eglContext14;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;

    public V6VideoFrame() {
        // Starts as a 4x4 column-order identity matrix, which leaves texture coordinates
        // unchanged.
        transform = new float[16];
        Matrix.setIdentityM(transform, 0);
    }
}
