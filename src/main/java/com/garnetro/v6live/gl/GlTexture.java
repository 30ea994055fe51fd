/*
 * Describes a texture to draw: its GL target, either a plain 2D texture or an external OES
 * texture, plus the size of the input frame. TextureDrawer reads the target to choose its fragment
 * shader and its bind calls.
 */
package com.garnetro.v6live.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * 绘制时绑定的纹理类型
 */
public final class GlTexture {

    public enum TextureTarget {
        TEXTURE_2D(GLES20.GL_TEXTURE_2D),
        TEXTURE_EXT(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        /**
         * The GLES constant passed to glBindTexture and glTexParameter for this kind of texture.
         */
        final int glTarget;

        TextureTarget(int glTarget) {
            this.glTarget = glTarget;
        }
    }

    final TextureTarget target;
    int frameWidth;
    int frameHeight;

    public GlTexture(TextureTarget target) {
        this.target = target;
    }

    /** 输入画面的尺寸 */
    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }
}
