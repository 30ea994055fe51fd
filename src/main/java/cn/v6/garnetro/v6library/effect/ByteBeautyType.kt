/*
 * Integer codes 1000 to 1004 name beauty adjustments: smoothing, whitening, sharpening, overall
 * face reshape and eye enlarging.
 */
package cn.v6.garnetro.v6library.effect

/**
 * 美颜相关类型
 */
class ByteBeautyType {
    companion object {
        //磨皮
        const val TYPE_BEAUTY_FACE_SMOOTH = 1000

        //美白
        const val TYPE_BEAUTY_FACE_WHITEN = 1001

        //锐化
        const val TYPE_BEAUTY_FACE_SHARPEN = 1002

        //脸型
        const val TYPE_BEAUTY_RESHAPE_FACE_OVERALL = 1003

        //大眼
        const val TYPE_BEAUTY_RESHAPE_EYE = 1004
    }
}
