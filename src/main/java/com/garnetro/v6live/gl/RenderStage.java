/*
 * Base for draw targets. It holds one EGL surface created by a subclass and forwards make-current,
 * swap and timestamp calls to the shared EglCore2.
 */
package com.garnetro.v6live.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * 绘制目标：一个 EGL surface，绘制前须设为当前
 */
public abstract class RenderStage {

    protected final EglCore2 eglCore;
    /**
     * Stays EGL_NO_SURFACE until a subclass constructor assigns it. release resets it, so a second
     * release does nothing.
     */
    protected EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    protected RenderStage(EglCore2 eglCore) {
        this.eglCore = eglCore;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        eglCore.setPresentationTime(eglSurface, nsecs);
    }

    public void release() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    /**
     * 释放 EGL surface 及其持有的窗口
     */
    public void destroy() {
        release();
    }
}
