/*
 * Creates the shared SonicEngine with a SonicRuntimeImpl over the given context and a default
 * SonicConfig, skipped when isGetInstanceAllowed already reports an instance, so repeated init
 * calls do not recreate it.
 */
package cn.v6.garnetro.sonic;

import android.content.Context;

import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

/**
 * Sonic引擎初始化：H5页面通过SonicEngine预加载
 */
public class V6SonicEngine {

    public static void init(Context context) {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(context), new SonicConfig.Builder().build());
        }
    }
}
