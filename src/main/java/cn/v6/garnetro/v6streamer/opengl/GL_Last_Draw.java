/*
 * Draws one 2D texture unchanged onto a quad filling a viewport the caller gives on each call,
 * using fixed vertex and texture coordinates. The constructor builds both direct buffers and links
 * a single-sampler program. draw needs the GL context current, and release frees the program at
 * most once.
 */
package cn.v6.garnetro.v6streamer.opengl;

import android.opengl.GLES20;

import cn.v6.garnetro.v6streamer.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GL_Last_Draw {
    /**
     * Corners in the order bottom-left, bottom-right, top-left, top-right. Paired with
     * textureCoords, texture (0,0) lands at the bottom-left of the viewport and (1,1) at the
     * top-right.
     */
    private static float[] vertexCoords = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    private static float[] textureCoords = {0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int vertexShader;
    private int fragmentShader;
    private int program;
    private int positionLocation;
    private int textureCoordLocation;

    public GL_Last_Draw() {
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexByteBuffer.asFloatBuffer();
        this.vertexBuffer.put(vertexCoords);
        this.vertexBuffer.position(0);
        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        this.textureBuffer = textureByteBuffer.asFloatBuffer();
        this.textureBuffer.put(textureCoords);
        this.textureBuffer.position(0);
        String vertexShaderCode = "attribute vec4 vPosition;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vPosition;textureCoordinate = inputTextureCoordinate;}";
        String fragmentShaderCode = "precision mediump float;varying vec2 textureCoordinate;\nuniform sampler2D s_texture;\nvoid main() {  gl_FragColor = texture2D( s_texture, textureCoordinate );\n}";
        this.vertexShader = UtilShader.loadShader(35633, vertexShaderCode);
        this.fragmentShader = UtilShader.loadShader(35632, fragmentShaderCode);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, this.vertexShader);
        GLES20.glAttachShader(this.program, this.fragmentShader);
        GLES20.glLinkProgram(this.program);
    }

    /**
     * params must hold at least four ints: viewport x, y, width and height; fewer throw
     * ArrayIndexOutOfBoundsException. The texture is bound as a 2D texture because the shader
     * samples a sampler2D.
     */
    public void draw(int oesTexture, int... params) {
        GLES20.glViewport(params[0], params[1], params[2], params[3]);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // The clear covers the whole bound framebuffer, not only the viewport rectangle.
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.program);
        UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
        int handle = GLES20.glGetUniformLocation(this.program, "s_texture");
        GLES20.glUniform1i(handle, 0);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, oesTexture);
        UtilShader.checkGlError(this.fragmentShader, "glBindTexture");
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 8, this.vertexBuffer);
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
        // Rewound on each call because the attribute pointer reads from the buffer's current
        // position.
        this.textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, 5126, false, 8, this.textureBuffer);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
        GLES20.glBindTexture(3553, 0);
        GLES20.glUseProgram(0);
        UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
    }

    public void release() {
        // The program > 0 guard and the -1 written afterwards make a second release delete
        // nothing.
        if (this.program > 0) {
            GLES20.glDeleteShader(this.vertexShader);
            GLES20.glDeleteShader(this.fragmentShader);
            GLES20.glDeleteProgram(this.program);
            this.program = -1;
        }
    }
}
