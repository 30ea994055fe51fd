/*
 * Render stage drawing to a window surface that the constructors create through EglCore2 from a
 * Surface or SurfaceTexture; destroy runs the inherited release first, then frees the Surface only
 * when the caller handed over its ownership.
 */
package com.garnetro.v6live.gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * 画到 Surface 或 SurfaceTexture 上
 */
public final class WindowRenderTarget extends RenderStage {

    private Surface surface;
    private final boolean releaseSurface;

    /**
     * @param releaseSurface destroy 时是否一并释放 surface
     */
    public WindowRenderTarget(EglCore2 eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public WindowRenderTarget(EglCore2 eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        // No Surface is kept here, so destroy frees nothing extra.
        this.releaseSurface = false;
        eglSurface = eglCore.createWindowSurface(surfaceTexture);
    }

    @Override
    public void destroy() {
        release();
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
