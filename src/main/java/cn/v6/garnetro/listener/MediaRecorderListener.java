package cn.v6.garnetro.listener;

/**
 * Single callback when recording ends; pPath only matters when pCode is 1.
 */
public interface MediaRecorderListener {

    /**
     * 录音结束回调
     * @param pCode 0：放弃；1：完成
     * @param pPath 如果是点击完成，录音文件地址
     */
    void onRecorderFinish(int pCode, String pPath);
}
