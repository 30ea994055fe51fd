package cn.v6.garnetro.v6streamer.effect;

import com.common.bus.BaseEvent;

/**
 * 美颜面板调整某一特效的强度（0-1）
 */
public class EffectEvent extends BaseEvent {

    private final int effectType;
    private final float value;

    public EffectEvent(int effectType, float value) {
        this.effectType = effectType;
        this.value = value;
    }

    public int getEffectType() {
        return effectType;
    }

    public float getValue() {
        return value;
    }
}
