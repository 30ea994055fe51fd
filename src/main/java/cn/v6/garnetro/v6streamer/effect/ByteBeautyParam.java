package cn.v6.garnetro.v6streamer.effect;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 默认美颜强度。键为特效类型：1000 磨皮、1001 美白、1002 锐化、1003 瘦脸、1004 大眼
 */
public class ByteBeautyParam {

    private final HashMap<Integer, Integer> defaultEffect = new HashMap<>();

    public ByteBeautyParam() {
        defaultEffect.put(1000, 60);
        defaultEffect.put(1001, 40);
        defaultEffect.put(1002, 30);
        defaultEffect.put(1003, 30);
        defaultEffect.put(1004, 30);
    }

    /**
     * 强度 0-100，供美颜面板的进度条使用
     */
    public HashMap<Integer, Integer> getDefaultEffect() {
        return defaultEffect;
    }

    /**
     * 强度 0-1，供美颜插件使用
     */
    public SparseArray<Float> getDefaultEffectParams() {
        SparseArray<Float> params = new SparseArray<>();
        for (Integer type : defaultEffect.keySet()) {
            params.put(type, defaultEffect.get(type) / 100f);
        }
        return params;
    }
}
