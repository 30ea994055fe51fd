package cn.v6.garnetro.v6streamer.ui;

/**
 * 贴纸选中回调；取消贴纸时两个参数为 null 或空
 */
public interface ISticker {

    void onItemSelect(String zipFile, String resPath);
}
