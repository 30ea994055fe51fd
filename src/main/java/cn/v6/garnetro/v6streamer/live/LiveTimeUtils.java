package cn.v6.garnetro.v6streamer.live;

/**
 * 推流音视频共用的时间基准
 */
public class LiveTimeUtils {

    private static long startNanos = System.nanoTime();

    /**
     * 推流开始时重置时间基准
     */
    public static void init() {
        startNanos = System.nanoTime();
    }

    /**
     * @return 自 init 起的微秒数
     */
    public static long getPts() {
        return (System.nanoTime() - startNanos) / 1000;
    }
}
