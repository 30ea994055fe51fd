/*
 * Renders a bitmap mark into a corner of an offscreen, view-sized texture whose other pixels are
 * transparent, and returns that texture's id. The constructor decodes the resource only to record
 * its size and upload it as a texture, then links a single-sampler program. draw repeats the
 * offscreen render only when the size passed in differs from the last one or setMirror has marked
 * it dirty; otherwise it returns the cached id. updateVertices turns bitmap size, status bar
 * height and dp margins into the quad's corners so the mark keeps its own pixel size at any view
 * size.
 */
package cn.v6.garnetro.v6streamer.opengl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6streamer.utils.UtilShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class GL_Mark_Draw {
    private Context context;
    /**
     * -1 makes the first draw count as a size change, so it always builds the framebuffer and
     * vertices.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Replaced by updateVertices on each rebuild. Being static, the latest array is shared by all
     * instances, though each draws from its own vertexBuffer.
     */
    private static float[] rotatedVertices = {0.6F, -0.6F, 1.0F, -0.6F, 0.6F, -1.0F, 1.0F, -1.0F};
    private int vertexShader;
    private int fragmentShader;
    private int program;
    private FloatBuffer vertexBuffer;
    private int imageTexture;
    private int positionLocation;
    private int textureCoordLocation;
    private int[] framebuffers;
    private int fboTexture;
    private boolean smallLayout = false;
    private boolean mirrored = true;
    /**
     * Set by setMirror and cleared after a redraw; forces the next draw to rebuild even at the
     * same size.
     */
    private boolean dirty = false;
    private boolean flipped = false;

    public GL_Mark_Draw(Context context, int markImgResId, boolean hasMirrorSetting, boolean mirror) {
        this.context = context;
        // The bitmap is needed only for its size and for the upload in loadTexture below.
        Bitmap tempBitmap = BitmapFactory.decodeResource(this.context.getResources(), markImgResId);
        this.bitmapWidth = tempBitmap.getWidth();
        this.bitmapHeight = tempBitmap.getHeight();
        // hasMirrorSetting is passed on as the flip flag, and the resolved mirror choice as
        // mirrored.
        this.initMirror(hasMirrorSetting, mirror);
        String vertexShaderCode = "attribute vec4 vPosition;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){gl_Position = vPosition;textureCoordinate = inputTextureCoordinate;}";
        String fragmentShaderCode = "precision mediump float;varying vec2 textureCoordinate;\nuniform sampler2D s_texture;\nvoid main() {  gl_FragColor = texture2D( s_texture, textureCoordinate );\n}";
        this.vertexShader = UtilShader.loadShader(35633, vertexShaderCode);
        this.fragmentShader = UtilShader.loadShader(35632, fragmentShaderCode);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, this.vertexShader);
        GLES20.glAttachShader(this.program, this.fragmentShader);
        GLES20.glLinkProgram(this.program);
        // The upload must come after decoding and before recycle, because recycle frees the
        // bitmap's pixels.
        this.loadTexture(tempBitmap);
        tempBitmap.recycle();
    }

    /**
     * Frees the framebuffer and the texture attached to it when a framebuffer was ever created.
     */
    private void deleteFramebuffer() {
        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
            GLES20.glDeleteTextures(1, new int[]{this.fboTexture}, 0);
        }
    }

    private void initMirror(boolean hasMirrorSetting, boolean mirror) {
        boolean shouldMirror = this.shouldMirror(hasMirrorSetting, mirror);
        this.setMirror(hasMirrorSetting, shouldMirror);
    }

    private void createFramebuffer() {
        this.framebuffers = new int[1];
        GLES20.glGenFramebuffers(this.framebuffers.length, this.framebuffers, 0);
        // Uses the view size that draw stores, so draw must update viewWidth and viewHeight before
        // calling this.
        this.fboTexture = UtilShader.produceFboTexure(this.framebuffers[0], this.viewWidth, this.viewHeight);
    }

    /**
     * textureBuffer supplies the quad's texture coordinates but is read only on a rebuild, so
     * changing it alone does not redraw. Callers get the same id until the next rebuild.
     */
    public int draw(FloatBuffer textureBuffer, int width, int height) {
        boolean viewSizeChanged = false;
        if (width != this.viewWidth || height != this.viewHeight) {
            viewSizeChanged = true;
            this.viewWidth = width;
            this.viewHeight = height;
        }

        // A rebuild deletes and recreates both the framebuffer and its texture, so an id returned
        // earlier is stale afterwards.
        if (viewSizeChanged || this.dirty) {
            this.deleteFramebuffer();
            this.createFramebuffer();
            this.updateVertices();
            // updateVertices leaves the new buffer's position after its eight floats; without this
            // rewind the attribute would read past the data.
            this.vertexBuffer.position(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[0]);
            GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
            // Cleared with alpha 0 so every pixel outside the mark is fully transparent. A blend
            // that weights the mark by its alpha, like the one in GL_Codec_Draw, then keeps the
            // source unchanged there.
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(this.program);
            UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
            int handle = GLES20.glGetUniformLocation(this.program, "s_texture");
            GLES20.glUniform1i(handle, 0);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.imageTexture);
            UtilShader.checkGlError(this.fragmentShader, "glBindTexture");
            this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 8, this.vertexBuffer);
            this.textureCoordLocation = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
            GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
            UtilShader.checkGlError(this.fragmentShader, "glUseProgram");
            this.dirty = false;
        }

        return this.fboTexture;
    }

    public void release() {
        this.deleteFramebuffer();
        GLES20.glDeleteTextures(1, new int[]{this.imageTexture}, 0);
        GLES20.glDeleteShader(this.vertexShader);
        GLES20.glDeleteShader(this.fragmentShader);
        GLES20.glDeleteProgram(this.program);
    }

    /**
     * Only stores the flags and marks the texture dirty; the vertices are recomputed on the next
     * draw. flip changes placement only while mirror is true.
     */
    public void setMirror(boolean flip, boolean mirror) {
        this.dirty = true;
        this.flipped = flip;
        this.mirrored = mirror;
    }

    // Places the mark image in a corner of the view, in normalized device coordinates
    private void updateVertices() {
        int x1Sign = 1;
        int y1Sign = 1;
        // Bitmap size as a fraction of the view: a 200x100 bitmap in a 720x1280 view gives about
        // 0.278 and 0.078. Normalized coordinates span 2 units per axis, so doubling these below
        // gives the quad the bitmap's pixel size.
        float ratioBitmapW = (float) this.bitmapWidth / (float) this.viewWidth;
        float ratioBitmapH = (float) this.bitmapHeight / (float) this.viewHeight;
        float statusRatio;
        float topMarginRatio;
        float marginRatioV;
        // Landscape divides the status bar height and the top margin by viewWidth and the side
        // margin by viewHeight; portrait does the reverse. In portrait, smallLayout picks 6dp plus
        // a twelfth of the view height (integer division) instead of 30dp on top, and 20dp instead
        // of 30dp at the side.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            statusRatio = (float) DisPlayUtil.getStatusHeight(this.context) / (float) this.viewWidth;
            topMarginRatio = (float) DensityUtil.dip2px(38.0F) / (float) this.viewWidth;
            marginRatioV = (float) DensityUtil.dip2px(18.0F) / (float) this.viewHeight;
        } else {
            statusRatio = (float) DisPlayUtil.getStatusHeight(this.context) / (float) this.viewHeight;
            if (!this.smallLayout) {
                topMarginRatio = (float) DensityUtil.dip2px(30.0F) / (float) this.viewHeight;
                marginRatioV = (float) DensityUtil.dip2px(30.0F) / (float) this.viewWidth;
            } else {
                topMarginRatio = (float) (DensityUtil.dip2px(6.0F) + this.viewHeight / 12) / (float) this.viewHeight;
                marginRatioV = (float) DensityUtil.dip2px(20.0F) / (float) this.viewWidth;
            }
        }

        if (ratioBitmapW < 0.5F) {
            x1Sign = -1;
        } else if ((double) ratioBitmapW == 0.5D) {
            x1Sign = 0;
        }

        // Fraction of the view height from the top down to the bitmap's bottom edge, not counting
        // the top margin.
        float marginRatioH = ratioBitmapH + statusRatio;
        if (marginRatioH < 0.5F) {
            y1Sign = -1;
        } else if (marginRatioH == 0.5F) {
            y1Sign = 0;
        }

        float x0Vertex;
        float x1Vertex;
        float y0Vertex;
        float y1Vertex;
        // Continuing the example with statusRatio 0.05, topMarginRatio 0.07 and marginRatioV
        // 0.125: y0 = 1 - 0.24 = 0.76 and y1 = 1 - (0.128 + 0.07) * 2 ≈ 0.604, a band 2 * 0.078
        // tall. Unmirrored, x0 = 0.556 + 0.125 - 1 = -0.319 and x1 = -0.875, so the mark sits at
        // the left. The first vertex is its top-right corner, reversing the image left to right
        // compared with the last branch.
        if (!this.mirrored) {
            x0Vertex = ratioBitmapW * 2.0F + marginRatioV - 1.0F;
            y0Vertex = 1.0F - (statusRatio + topMarginRatio) * 2.0F;
            x1Vertex = marginRatioV - 1.0F;
            y1Vertex = 1.0F - (marginRatioH + topMarginRatio) * 2.0F;
            rotatedVertices = new float[]{x0Vertex, y0Vertex, x1Vertex, y0Vertex, x0Vertex, y1Vertex, x1Vertex, y1Vertex};
        } else if (this.flipped) {
            x0Vertex = 1.0F - ratioBitmapW * 2.0F - marginRatioV;
            y0Vertex = 1.0F - (statusRatio + topMarginRatio) * 2.0F;
            x1Vertex = 1.0F - marginRatioV;
            y1Vertex = 1.0F - (marginRatioH + topMarginRatio) * 2.0F;
            rotatedVertices = new float[]{x0Vertex, y0Vertex, x1Vertex, y0Vertex, x0Vertex, y1Vertex, x1Vertex, y1Vertex};
        } else {
            // Mirrored and not flipped: placed marginRatioV in from the left edge, with the first
            // vertex at the top-left corner.
            x0Vertex = marginRatioV - 1.0F;
            y0Vertex = 1.0F - (statusRatio + topMarginRatio) * 2.0F;
            x1Vertex = ratioBitmapW * 2.0F + marginRatioV - 1.0F;
            y1Vertex = 1.0F - (marginRatioH + topMarginRatio) * 2.0F;
            rotatedVertices = new float[]{x0Vertex, y0Vertex, x1Vertex, y0Vertex, x0Vertex, y1Vertex, x1Vertex, y1Vertex};
        }

        Log.e("GL_Mark_Draw", "==========rotation: " + Arrays.toString(rotatedVertices));
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(rotatedVertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = byteBuffer.asFloatBuffer();
        // The position is left after the last float; draw rewinds it before use.
        this.vertexBuffer.put(rotatedVertices);
    }

    /**
     * Uploads the bitmap into a new texture with UtilShader's parameters and leaves no texture
     * bound. The id lives until release.
     */
    private void loadTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        this.imageTexture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.imageTexture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        UtilShader.configTexure();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Returns false only when forceApply is false, preference is true and the saved "is_mirror"
     * value is false.
     */
    private boolean shouldMirror(boolean preference, boolean forceApply) {
        if (forceApply) {
            return true;
        } else {
            return preference ? (Boolean) SharedPreferencesUtils.get(0, "is_mirror", Boolean.TRUE) : true;
        }
    }

    /**
     * smallLayout is set after the other constructor finishes, which is still in time because the
     * vertices are computed only in draw.
     */
    public GL_Mark_Draw(Context context, int markImgResId, boolean smallLayout, boolean hasMirrorSetting, boolean mirror) {
        this(context, markImgResId, hasMirrorSetting, mirror);
        this.smallLayout = smallLayout;
    }
}
