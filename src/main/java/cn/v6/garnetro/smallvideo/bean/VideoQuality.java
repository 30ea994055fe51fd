package cn.v6.garnetro.smallvideo.bean;

/**
 * 剪切画质，按配置的 quality 0 到 5 依次对应
 */
public enum VideoQuality {
    SSD,
    HD,
    SD,
    LD,
    PD,
    EPD
}
