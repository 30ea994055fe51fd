/*
 * Draw target whose surface is an EGL pbuffer of the given pixel size, with no window.
 */
package com.garnetro.v6live.gl;

/**
 * 离屏（pbuffer）绘制目标
 */
public final class OffscreenStage extends RenderStage {

    public OffscreenStage(EglCore2 eglCore, int width, int height) {
        super(eglCore);
        eglSurface = eglCore.createOffscreenSurface(width, height);
    }
}
