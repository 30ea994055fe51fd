/*
 * Plain holder of video encoder settings, filled in field by field.
 */
package com.garnetro.v6live;

/**
 * 视频编码参数：宽高（像素）、帧率与码率
 */
final class EncoderConfig {
    int width;
    int height;
    int fps;
    int bitrate;
}
