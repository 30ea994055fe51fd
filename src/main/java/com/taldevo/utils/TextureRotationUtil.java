package com.taldevo.utils;

/**
 * 纹理坐标
 */
public class TextureRotationUtil {

    /**
     * 前置摄像头的纹理坐标
     */
    public static final float[] FACE_TEXTURE_BUFFER = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * 左右镜像的纹理坐标
     */
    public static final float[] FACE_TEXTURE_BUFFER_MIRROR = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };
}
