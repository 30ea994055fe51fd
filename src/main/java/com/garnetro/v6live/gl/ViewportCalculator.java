/*
 * Fits a source aspect ratio inside a destination window: calculate just delegates to fitAspect,
 * and checkGlError logs any pending GLES error under one tag.
 */
package com.garnetro.v6live.gl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * 按宽高比把画面居中放进窗口
 */
public final class ViewportCalculator {

    private static final String TAG = "ViewportCalculator";

    /**
     * 保持 srcWidth:srcHeight 的比例，在 dstWidth x dstHeight 内最大且居中
     */
    public static Viewport calculate(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        return fitAspect(srcWidth, srcHeight, dstWidth, dstHeight);
    }

    public static Viewport fitAspect(int aspectWidth, int aspectHeight, int dstWidth, int dstHeight) {
        // A zero or negative side would divide by zero, so the full window is used instead.
        if (aspectWidth <= 0 || aspectHeight <= 0) {
            return new Viewport(0, 0, dstWidth, dstHeight);
        }
        int width = dstWidth;
        // Fill the width first; the long math avoids int overflow. E.g. 16:9 in 1080x1920 gives
        // height 607, which fits, so x=0 and y=656.
        int height = (int) ((long) dstWidth * aspectHeight / aspectWidth);
        if (height > dstHeight) {
            height = dstHeight;
            width = (int) ((long) dstHeight * aspectWidth / aspectHeight);
        }
        return new Viewport((dstWidth - width) / 2, (dstHeight - height) / 2, width, height);
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
