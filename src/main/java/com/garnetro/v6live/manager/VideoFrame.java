package com.garnetro.v6live.manager;

import com.garnetro.v6live.V6VideoFrame;

/**
 * 连麦与多人视频推流用的画面帧，字段与 V6VideoFrame 相同
 */
public class VideoFrame extends V6VideoFrame {
}
