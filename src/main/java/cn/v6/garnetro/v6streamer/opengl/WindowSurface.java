/*
 * Wraps an EGL window surface made from a Surface or a SurfaceTexture. On release it frees the EGL
 * surface, and also the Surface when the constructor was told to own it.
 */
package cn.v6.garnetro.v6streamer.opengl;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.view.Surface;

@TargetApi(17)
public class WindowSurface extends EglSurfaceBase {
    private Surface surface;
    private boolean ownsSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        this.createWindowSurface(surface);
        this.surface = surface;
        this.ownsSurface = releaseSurface;
    }

    /**
     * Only the Surface constructor keeps a surface, so an instance built from a SurfaceTexture
     * throws here. Otherwise a new EGL surface is made on newEglCore for the same Surface.
     */
    public void recreate(EglCore newEglCore) {
        if (this.surface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        } else {
            this.mEglCore = newEglCore;
            this.createWindowSurface(this.surface);
        }
    }

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        this.createWindowSurface(surfaceTexture);
    }

    public void release() {
        this.releaseEglSurface();
        if (this.surface != null) {
            if (this.ownsSurface) {
                this.surface.release();
            }

            // Nulling the field also makes any later recreate throw.
            this.surface = null;
        }

    }
}
