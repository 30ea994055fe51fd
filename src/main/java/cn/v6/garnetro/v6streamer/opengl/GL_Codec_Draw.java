/*
 * Composites a mark texture over a source texture on a full-view quad, either straight into
 * whatever target is bound (draw) or into an offscreen texture this object owns (drawWithFBO). The
 * constructor fills a direct vertex buffer and applies the mirror choice, which only reorders the
 * quad's x coordinates. It then links one program whose fragment stage moves each RGB channel
 * toward the mark by the mark's alpha. Both draw paths bind the source on unit 0 and the mark on
 * unit 1, and take texture coordinates from the caller. The offscreen framebuffer and its texture
 * are made lazily, rebuilt when the size changes and freed by release, so every call needs the GL
 * context current on the calling thread.
 */
package cn.v6.garnetro.v6streamer.opengl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6streamer.utils.UtilShader;

import com.taldevo.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GL_Codec_Draw {
    /**
     * Public 4x4 identity matrix in column-major order, filled once in the static block at the
     * bottom.
     */
    public static final float[] IDENTITY_MATRIX = new float[16];
    /**
     * Quad corners as x,y pairs in the order bottom-left, bottom-right, top-left, top-right, so
     * four vertices drawn as a triangle strip cover the whole viewport.
     */
    private static float[] vertexCoords = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * The same corners with every x negated, so a texture drawn with these appears left-right
     * reversed compared with vertexCoords.
     */
    private static float[] mirroredVertexCoords = {1.0F, -1.0F, -1.0F, -1.0F, 1.0F, 1.0F, -1.0F, 1.0F};
    private static float[] textureCoords;
    private float[] vertices;
    private int vertexShader;
    private int fragmentShader;
    private int program;
    private int positionLocation;
    private int textureCoordLocation;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private int[] framebuffers;
    private int[] textures;
    /**
     * Size the current framebuffer texture was made for; -1 means none exists, which forces
     * creation on the next drawWithFBO.
     */
    private int fboWidth;
    private int fboHeight;

    public GL_Codec_Draw(boolean hasMirrorSetting, boolean mirror) {
        this.vertices = vertexCoords;
        this.framebuffers = null;
        this.textures = null;
        this.fboWidth = -1;
        this.fboHeight = -1;
        // 创建顶点坐标Buffer（OpenGL需要使用Buffer对象）
        ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(this.vertices.length * 4);
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexByteBuffer.asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        // Rewound so GL reads from the first coordinate. The buffer must exist before the mirror
        // step below, because setMirror skips the write while vertexBuffer is null.
        this.vertexBuffer.position(0);
        // mirror确定是否镜像，hasMirrorSetting确定是否从保存的cache中读取镜像配置
        initMirror(hasMirrorSetting, mirror);


        ByteBuffer textureByteBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4);
        textureByteBuffer.order(ByteOrder.nativeOrder());
        this.textureBuffer = textureByteBuffer.asFloatBuffer();
        this.textureBuffer.put(textureCoords);
        this.textureBuffer.position(0);
        // The vertex shader passes each position through and hands its texture coordinate to the
        // fragment stage unchanged.
        String vertexShaderCode = "attribute vec4 vPosition;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vPosition;textureCoordinate = inputTextureCoordinate;}";
        // Each output channel is mix(source, mark, markAlpha): source red 0.8, mark red 0.2 and
        // mark alpha 0.5 give 0.8 + (0.2 - 0.8) * 0.5 = 0.5. Mark alpha 0 keeps the source, alpha
        // 1 shows the mark, and output alpha stays the source's.
        String fragmentShaderCode = "precision mediump float;varying vec2 textureCoordinate;\nuniform sampler2D s_texture;\nuniform sampler2D m_texture;\nvoid main() {  vec4 color_mark = texture2D( m_texture, textureCoordinate );\n  gl_FragColor = texture2D( s_texture, textureCoordinate );\n  gl_FragColor.r = mix(gl_FragColor.r,color_mark.r,color_mark.a);\n  gl_FragColor.g = mix(gl_FragColor.g,color_mark.g,color_mark.a);\n  gl_FragColor.b = mix(gl_FragColor.b,color_mark.b,color_mark.a);\n}";
        this.vertexShader = UtilShader.loadShader(35633, vertexShaderCode);
        this.fragmentShader = UtilShader.loadShader(35632, fragmentShaderCode);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, this.vertexShader);
        GLES20.glAttachShader(this.program, this.fragmentShader);
        GLES20.glLinkProgram(this.program);
    }

    /**
     * Returns false only when mirror is false, hasMirrorSetting is true and the saved "is_mirror"
     * preference is false; a missing preference counts as true.
     */
    private boolean shouldMirror(boolean hasMirrorSetting, boolean mirror) {
        if (mirror) {
            return true;
        } else if (hasMirrorSetting) {
            return (Boolean) SharedPreferencesUtils.get(0, "is_mirror", true);
        } else {
            return true;
        }
    }

    private void initMirror(boolean hasMirrorSetting, boolean mirror) {
        boolean shouldMirror = shouldMirror(hasMirrorSetting, mirror);
        setMirror(shouldMirror);
    }

    /**
     * Clears the bound framebuffer to opaque black, then draws one blended quad over a width x
     * height viewport. earBuffer must hold four x,y texture coordinate pairs in the same corner
     * order as the vertices.
     */
    public void draw(FloatBuffer earBuffer, int width, int height, int oesTexture, int filterTexture) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.program);
        UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
        int backgroundHandle = GLES20.glGetUniformLocation(this.program, "s_texture");
        // Sampler s_texture reads unit 0 and m_texture reads unit 1, matching the units the two
        // textures are bound to below.
        GLES20.glUniform1i(backgroundHandle, 0);
        int markHandle = GLES20.glGetUniformLocation(this.program, "m_texture");
        GLES20.glUniform1i(markHandle, 1);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, oesTexture);
        UtilShader.checkGlError(this.fragmentShader, "glBindTexture");
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, filterTexture);
        // Unit 0 is made active again so the final unbind touches the source's unit and leaves the
        // mark's alone.
        GLES20.glActiveTexture(33984);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // Two floats per vertex with an 8-byte stride, read from the vertex buffer's current
        // position, which setMirror leaves at 0.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 8, this.vertexBuffer);
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
        // The attribute pointer reads from the buffer's current position, so it is rewound in case
        // the caller left it elsewhere.
        earBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, 5126, false, 8, earBuffer);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
        // Only unit 0 is unbound here; the mark texture stays bound on unit 1 after the call.
        GLES20.glBindTexture(3553, 0);
        GLES20.glUseProgram(0);
        UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
    }

    /**
     * Same blend as draw, but rendered into this object's framebuffer. It returns the id of the
     * attached color texture, which stays valid until the size changes or release runs.
     */
    public int drawWithFBO(FloatBuffer textureBuffer, int width, int height, int oesTexture, int filterTexture) {
        // Must come before the attribute setup: it may bind and unbind a framebuffer and leaves
        // another texture unit active when it builds one.
        this.ensureFramebuffer(width, height);
        GLES20.glUseProgram(this.program);
        UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
        int backgroundHandle = GLES20.glGetUniformLocation(this.program, "s_texture");
        GLES20.glUniform1i(backgroundHandle, 0);
        int markHandle = GLES20.glGetUniformLocation(this.program, "m_texture");
        GLES20.glUniform1i(markHandle, 1);

        // oes texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(3553, oesTexture);
        UtilShader.checkGlError(this.fragmentShader, "glBindTexture");

        // marked texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(3553, filterTexture);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 8, this.vertexBuffer);
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
        textureBuffer.position(0);
        // textureBuffer 是外部设置过的
        GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);

        // bind framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, width, height);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);   // 渲染效果
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Restoring the default framebuffer makes later draws by other code land on screen again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
        return this.textures[0];
    }

    /**
     * Frees the program, both shaders and any framebuffer. The object cannot draw afterwards, and
     * the context that created them must be current.
     */
    public void release() {
        GLES20.glDeleteShader(this.vertexShader);
        GLES20.glDeleteShader(this.fragmentShader);
        GLES20.glDeleteProgram(this.program);
        this.releaseFramebuffer();
    }

    /**
     * true selects vertexCoords and false selects mirroredVertexCoords. The floats are written
     * into the existing buffer, so the change shows on the next draw; before the buffer exists the
     * call does nothing.
     */
    public void setMirror(boolean mirror) {
        if (this.vertexBuffer != null) {
            this.vertices = mirror ? vertexCoords : mirroredVertexCoords;
            this.vertexBuffer.put(this.vertices).position(0);
        }
    }

    /**
     * Keeps exactly one framebuffer with one RGBA texture of the requested size. A 1280x720
     * request after a 1280x720 build reuses it; a 720x1280 request deletes it and builds a new
     * one.
     */
    private void ensureFramebuffer(int width, int height) {
        if (this.framebuffers != null && (this.fboWidth != width || this.fboHeight != height)) {
            this.releaseFramebuffer();
        }
        if (this.framebuffers == null) {
            this.fboWidth = width;
            this.fboHeight = height;
            // create a texture of width*height
            this.textures = new int[1];
            GLES20.glGenTextures(1, this.textures, 0);
            // Binding on unit 2 leaves whatever is bound on units 0 and 1 untouched.
            GLES20.glActiveTexture(33986);  // GL_TEXTURE2
            GLES20.glBindTexture(3553, this.textures[0]);  // GL_TEXTURE_2D=3553
            // A null data pointer allocates width x height storage without uploading pixels; the
            // draw fills it.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);  // GL_RGBA=6408 GL_UNSIGNED_BYTE=5121
            GLES20.glTexParameterf(3553, 10240, 9729.0F);  // GL_TEXTURE_MAG_FILTER=10240 GL_LINEAR=9729
            GLES20.glTexParameterf(3553, 10241, 9729.0F);  // GL_TEXTURE_MIN_FILTER=10241
            GLES20.glTexParameterf(3553, 10242, 33071.0F);  // GL_TEXTURE_WRAP_S=10242 GL_CLAMP_TO_EDGE=33071, 纹理坐标超出去的时候，从边缘开始计算纹理。
            GLES20.glTexParameterf(3553, 10243, 33071.0F);  // GL_TEXTURE_WRAP_T=10243

            // create a framebuffer
            this.framebuffers = new int[1];
            GLES20.glGenFramebuffers(this.framebuffers.length, this.framebuffers, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);  // GL_FRAMEBUFFER=36160
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, this.textures[0], 0);  // GL_COLOR_ATTACHMENT0=36064
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Both bindings are reset so building leaves no framebuffer or texture bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Each handle is deleted only if present and then nulled, so a second call deletes nothing.
     * Setting the size back to -1 makes the next ensureFramebuffer build anew.
     */
    private void releaseFramebuffer() {
        if (this.textures != null) {
            GLES20.glDeleteTextures(1, this.textures, 0);
            this.textures = null;
        }
        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
            this.framebuffers = null;
        }
        this.fboWidth = -1;
        this.fboHeight = -1;
    }

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
        // The constructor copies these coordinates from TextureRotationUtil into textureBuffer.
        textureCoords = TextureRotationUtil.FACE_TEXTURE_BUFFER;
    }
}
