/*
 * Frame categories that scenes report through getFrameType, such as FLY_BANNER and FLY_TEXT.
 */
package cn.v6.garnetro.surfaceanim.util;

/**
 * 场景所属的帧(轨道)类型
 */
public enum FrameType {
    NONE,
    GIFT_FRAME_SINGLE,
    FLY_BANNER,
    FLY_TEXT
}
