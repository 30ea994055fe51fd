/*
 * Supplies the identity transform as a texture matrix; each call fills a fresh 16-float array.
 */
package cn.v6.garnetro.v6streamer.agora.radio;

import android.opengl.Matrix;

/**
 * 纹理变换矩阵
 */
public class MatrixUtils {

    /**
     * 不做变换的 4x4 单位矩阵，每次返回新数组
     */
    public static float[] getOriginalMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}
