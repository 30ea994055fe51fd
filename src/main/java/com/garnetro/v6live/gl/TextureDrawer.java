/*
 * Draws one texture as a full-viewport quad with a GLES2 program built for the GlTexture's target,
 * mapping texture coordinates through a 4x4 matrix. The constructor compiles the program and looks
 * up its locations, so a GL context must be current. draw binds the program, texture and vertex
 * arrays, issues a four-vertex triangle strip and then unbinds everything. createTextureObject
 * makes textures of the same target, and setTextureCoords replaces the per-vertex texture
 * coordinates used by later draws.
 */
package com.garnetro.v6live.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 把一个纹理按变换矩阵画满当前视口
 */
public final class TextureDrawer {

    /**
     * Positions pass through unchanged. Texture coordinates are multiplied by uTexMatrix, and only
     * x and y are kept.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_2D = "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * External textures need the OES extension and a samplerExternalOES instead of sampler2D.
     */
    private static final String FRAGMENT_EXT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    /**
     * Clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right. This
     * covers the whole viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Same vertex order as VERTICES, so texture (0,0) lands on the bottom-left corner.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Column-major 4x4 identity, used when draw receives no transform.
     */
    private static final float[] IDENTITY = {1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};

    private final GlTexture texture;
    /**
     * Direct, native-order buffers, because glVertexAttribPointer reads them from native memory.
     */
    private final FloatBuffer vertexBuffer = asBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = asBuffer(TEX_COORDS);
    private int program;
    private final int positionLoc;
    private final int texCoordLoc;
    private final int texMatrixLoc;

    /**
     * 须在 GL 上下文为当前时创建
     */
    public TextureDrawer(GlTexture texture) {
        this.texture = texture;
        // The fragment shader is chosen once from the texture target and fixed for the drawer's
        // lifetime.
        program = createProgram(VERTEX_SHADER, texture.target == GlTexture.TextureTarget.TEXTURE_EXT ? FRAGMENT_EXT : FRAGMENT_2D);
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    private static FloatBuffer asBuffer(float[] data) {
        // Four bytes per float, so 8 floats take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to position 0 so GL reads from the first value.
        buffer.put(data).position(0);
        return buffer;
    }

    private static int createProgram(String vertex, String fragment) {
        int vs = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vs, vertex);
        GLES20.glCompileShader(vs);
        int fs = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fs, fragment);
        GLES20.glCompileShader(fs);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Shaders attached to a linked program are only flagged here; GL frees them together with
        // the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        return program;
    }

    public GlTexture getProgram() {
        return texture;
    }

    /**
     * 新建一个本类纹理类型的纹理对象，线性过滤、边缘截取
     */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Binds the new texture so the filter and wrap settings apply to it, then unbinds it at
        // the end.
        GLES20.glBindTexture(texture.target.glTarget, textures[0]);
        GLES20.glTexParameterf(texture.target.glTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(texture.target.glTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(texture.target.glTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(texture.target.glTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(texture.target.glTarget, 0);
        return textures[0];
    }

    /**
     * @param coords 4 个顶点的纹理坐标，顺序同顶点
     */
    public void setTextureCoords(float[] coords) {
        // Overwrites the 8-float buffer in place. More than 8 values throws
        // BufferOverflowException, and fewer leave the remaining old values in use.
        texCoordBuffer.put(coords).position(0);
    }

    /**
     * @param transform 纹理变换矩阵，为 null 时不做变换
     */
    public void draw(int textureId, float[] transform) {
        if (transform == null) {
            transform = IDENTITY;
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(texture.target.glTarget, textureId);
        // transpose false, so transform must be column-major, like IDENTITY.
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, transform, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // Two floats per vertex with an 8-byte stride.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(texCoordLoc);
        // Texture and program are unbound after drawing so later GL calls start from no bound
        // state.
        GLES20.glBindTexture(texture.target.glTarget, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * @param deleteProgram 是否删除着色器程序（须在创建它的上下文为当前时）
     */
    public void release(boolean deleteProgram) {
        // Deleting needs the creating context to be current; either way program becomes 0 and a
        // second call does nothing.
        if (deleteProgram && program != 0) {
            GLES20.glDeleteProgram(program);
        }
        program = 0;
    }
}
