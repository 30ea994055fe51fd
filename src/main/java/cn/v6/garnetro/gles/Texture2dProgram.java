/*
 * Compiles and links a shader pair for drawing a textured quad, looks up its attribute and uniform
 * locations once, and draws with them. The vertex shader passes positions through and transforms
 * texture coordinates by uTexMatrix. The fragment shader either samples once or averages 25
 * samples spaced one texel apart. Construction, draw and release all need a current GL context on
 * the calling thread.
 */
package cn.v6.garnetro.gles;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * GL program for drawing a 2D texture on a quad; TEXTURE_2D_BLUR averages a 5x5 neighbourhood.
 */
public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_2D_BLUR
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * Declares uTexelSize without reading it, so the location lookup can return -1. GL silently
     * ignores glUniform2f at location -1, so one draw path serves both programs.
     */
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform vec2 uTexelSize;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * Box blur over offsets -2..2 texels in each direction, each sample weighted 1/25. At 100 px
     * wide one horizontal step is 0.01 in texture space, so the kernel spans ±0.02.
     */
    private static final String FRAGMENT_SHADER_BLUR =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform vec2 uTexelSize;\n" +
            "void main() {\n" +
            "    vec4 sum = vec4(0.0);\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * uTexelSize);\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = sum / 25.0;\n" +
            "}\n";

    /**
     * Not final because release sets it to -1 after deleting the program.
     */
    private int programHandle;
    private final int aPositionLoc;
    private final int aTextureCoordLoc;
    private final int uTexMatrixLoc;
    private final int uTexelSizeLoc;

    public Texture2dProgram(ProgramType programType) {
        programHandle = createProgram(VERTEX_SHADER,
                programType == ProgramType.TEXTURE_2D_BLUR ? FRAGMENT_SHADER_BLUR : FRAGMENT_SHADER_2D);
        aPositionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        aTextureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        uTexMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        uTexelSizeLoc = GLES20.glGetUniformLocation(programHandle, "uTexelSize");
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * Draws the texture over the current viewport.
     */
    public void draw(float[] texMatrix, FloatBuffer vertexBuffer, FloatBuffer texBuffer, int textureId,
                     int width, int height) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniformMatrix4fv(uTexMatrixLoc, 1, false, texMatrix, 0);
        // Texel size is 1/width by 1/height, with max(...,1) avoiding division by zero when the
        // size is 0. For example 640×480 gives 0.0015625 by about 0.0020833.
        GLES20.glUniform2f(uTexelSizeLoc, 1f / Math.max(width, 1), 1f / Math.max(height, 1));
        GLES20.glEnableVertexAttribArray(aPositionLoc);
        // Two floats per vertex with an 8-byte stride, matching the tightly packed arrays that
        // FullFrameRect passes in.
        GLES20.glVertexAttribPointer(aPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordLoc);
        GLES20.glVertexAttribPointer(aTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        // Four vertices as a triangle strip form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Leaves the attributes disabled and the texture and program unbound for whatever draws
        // next.
        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTextureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
