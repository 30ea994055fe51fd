/*
 * Renders a texture over the whole viewport as a four-vertex triangle strip through a
 * Texture2dProgram. prepareFrameBuffers, called with the GL context current, creates one offscreen
 * frame buffer backed by a texture of the given size. Only after that can drawFrame render
 * offscreen; otherwise it draws to whatever target is bound. release drops the program and can
 * also free the GL objects.
 */
package cn.v6.garnetro.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport with a Texture2dProgram, either to the current target or
 * into its own frame buffer (whose texture is returned).
 */
public class FullFrameRect {

    /**
     * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
     * TEX_COORDS gives the matching texture corners, two floats each.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Identity used when drawFrame gets a null texMatrix; it is filled once in the static block.
     */
    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);
    private Texture2dProgram program;
    private int[] frameBuffers;
    private int[] frameTextures;
    /**
     * Offscreen size, also sent to the program for its texel size. It stays 0 until
     * prepareFrameBuffers runs, and the program clamps 0 to 1.
     */
    private int width;
    private int height;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    public void prepareFrameBuffers(int width, int height) {
        // Frees any earlier buffer first, so calling this again on a size change does not leak the
        // old frame buffer and texture.
        destroyFrameBuffers();
        this.width = width;
        this.height = height;
        frameBuffers = new int[1];
        frameTextures = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glGenTextures(1, frameTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTextures[0], 0);
        // Unbinds both so that later drawing goes to the default target until drawFrame rebinds.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * @param texMatrix null for the identity
     * @param toFrameBuffer draw into the prepared frame buffer and return its texture; otherwise
     *                      draw to the current target and return textureId
     */
    public int drawFrame(int textureId, float[] texMatrix, boolean toFrameBuffer) {
        float[] matrix = texMatrix == null ? IDENTITY : texMatrix;
        if (toFrameBuffer && frameBuffers != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            program.draw(matrix, vertexBuffer, texBuffer, textureId, width, height);
            // Rebinds the default frame buffer so the caller's next draw is not captured
            // offscreen.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return frameTextures[0];
        }
        program.draw(matrix, vertexBuffer, texBuffer, textureId, width, height);
        return textureId;
    }

    /**
     * @param doEglCleanup also delete the GL program and buffers (needs the EGL context current)
     */
    public void release(boolean doEglCleanup) {
        // With doEglCleanup false only the reference is dropped and the frame buffers are kept.
        // Once program is null, later calls do nothing.
        if (program != null) {
            if (doEglCleanup) {
                program.release();
                destroyFrameBuffers();
            }
            program = null;
        }
    }

    private void destroyFrameBuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            GLES20.glDeleteTextures(1, frameTextures, 0);
            frameBuffers = null;
            frameTextures = null;
        }
    }

    private static FloatBuffer floatBuffer(float[] data) {
        // Direct, native-order buffer of 4 bytes per float, as glVertexAttribPointer needs. The
        // position is reset so GL reads from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }
}
