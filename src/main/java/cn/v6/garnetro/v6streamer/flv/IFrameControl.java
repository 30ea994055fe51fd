package cn.v6.garnetro.v6streamer.flv;

/**
 * 交给 flv 写入器的帧控制，录制时传 null
 */
public interface IFrameControl {
}
