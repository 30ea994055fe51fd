/*
 * Maps the running app's package name, read from ContextHolder's context, to an effects tag;
 * unrecognised packages get the first case's tag, so null is never returned.
 */
package cn.v6.garnetro.v6library.constants

import cn.v6.garnetro.v6library.ContextHolder

class PatchTagStrs {

    companion object {

        @JvmStatic
        fun getPatchTag(): String? {
            return when (ContextHolder.getContext().packageName) {
                "cn.v6.garnetro" -> "SixEffects"
                "cn.v6.loverooms" -> "LoveEffects"
                "cn.v6.xiuchang" -> "XiuEffects"
                "com.tencent.tmgp.garnetro" -> "LianYunEffects"
                else -> {
                    "SixEffects"
                }
            }
        }
    }
}
