package cn.v6.garnetro.v6streamer.opengl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * 一个 EGL 窗口 surface 及创建它的 EglCore
 */
public class EglSurfaceBase {

    protected EglCore mEglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    /**
     * @param surface Surface 或 SurfaceTexture
     */
    public void createWindowSurface(Object surface) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = mEglCore.createWindowSurface(surface);
    }

    public void releaseEglSurface() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            mEglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }
}
