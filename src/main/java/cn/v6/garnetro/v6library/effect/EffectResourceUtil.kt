/*
 * Builds absolute paths to effect resources stored under the app's private files directory.
 * getResourcePath is the root every other path is built from, so each getter recomputes and logs
 * it; nothing checks that the files exist. The license file name is chosen by package name.
 */
package cn.v6.garnetro.v6library.effect

import android.content.Context
import cn.v6.garnetro.v6library.utils.LogUtils
import java.io.File

/**
 * 资源路径获取工具类
 */
class EffectResourceUtil(private val mContext: Context) {
    companion object {
        const val EFFECT_RESOURCE = "effectResource"
    }

    /**
     * Unmatched package names keep the initial value, which equals the first branch's name.
     */
    private fun getLicenseFileName(): String {
        var fileName = "huafang_20201210_20211231_cn.v6.garnetro_v4.0.0.3.licbag"
        when (mContext.packageName) {
            "cn.v6.garnetro" -> fileName =
                "huafang_20201210_20211231_cn.v6.garnetro_v4.0.0.3.licbag"
            "cn.v6.loverooms" -> fileName =
                "huafang_20201210_20211231_cn.v6.loverooms_v4.0.0.3.licbag"
            "cn.v6.xiuchang" -> fileName =
                "huafang_20201210_20211231_cn.v6.xiuchang_v4.0.0.3.licbag"
            "com.tencent.tmgp.garnetro" -> fileName =
                "huafang_20201210_20211231_com.tencent.tmgp.garnetro_v4.0.0.3.licbag"
        }
        return fileName
    }

    fun getComposePath(): String? {
        var composePath =
            File(File(getResourcePath(), "ComposeMakeup.bundle"), "ComposeMakeup").absolutePath
        // Unlike the other getters, this path ends with a separator, e.g.
        // .../effectResource/ComposeMakeup.bundle/ComposeMakeup/.
        composePath = "$composePath${File.separator}"
        return composePath
    }

    fun getModelPath(): String? {
        // An empty child name leaves the path at the ModelResource.bundle directory itself.
        return File(File(getResourcePath(), "ModelResource.bundle"), "").absolutePath
    }

    fun getLicensePath(): String? {
        return File(File(getResourcePath(), "LicenseBag.bundle"), getLicenseFileName()).absolutePath
    }

    fun getFilterPath(): String? {
        return File(File(getResourcePath(), "FilterResource.bundle"), "Filter").absolutePath
    }

    /**
     * A null sticker name makes java.io.File's constructor throw NullPointerException.
     */
    fun getStickerPath(sticker: String?): String? {
        return File(
            File(File(getResourcePath()), "StickerResource.bundle"),
            sticker
        ).absolutePath
    }

    /**
     * Example: with filter "x" the result is
     * <filesDir>/byteEffects/effectResource/FilterResource.bundle/Filter/x.
     */
    fun getFilterPath(filter: String?): String? {
        return File(getFilterPath(), filter).absolutePath
    }

    fun getResourcePath(): String? {
        val resourcePath = mContext.filesDir.absolutePath + File.separator +
                "byteEffects" + File.separator + EFFECT_RESOURCE
        LogUtils.e("EffectResourceUtil", "getResourcePath:  resourcePath : $resourcePath")
        return resourcePath
    }
}
