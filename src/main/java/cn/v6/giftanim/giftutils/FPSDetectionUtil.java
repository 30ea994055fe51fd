/*
 * Works out how many frames to skip so playback keeps pace with real time. The caller calls
 * dropAnchor once per frame and then reads getSkipFramesCount. Time past the frame interval builds
 * up in residualTime, whole intervals are turned into skipped frames, and the remainder carries
 * over to the next call.
 */
package cn.v6.giftanim.giftutils;

/**
 * FPS检测工具类
 */
public class FPSDetectionUtil {
    /**
     * 引锚时间
     */
    private long lastAnchorTime;
    /**
     * 残余时间
     */
    private int residualTime;
    /**
     * 用于记录丢帧数（0：不丢帧）
     */
    private int skipFramesCount;
    /**
     * 帧率
     */
    private int fps = 24;
    /**
     * 帧间隔时间
     */
    private int frameIntervalMs;

    public FPSDetectionUtil() {
        setFPS(fps);
    }

    /**
     * 引锚
     */
    public void dropAnchor() {
        // The first call after construction or reset only records the time, so it never reports
        // skips.
        if (lastAnchorTime == 0) {
            lastAnchorTime = System.currentTimeMillis();
        } else {
            long nowAnchorTime = System.currentTimeMillis();
            //上次引锚和当前引锚时间差
            int diffTime = (int) (nowAnchorTime - lastAnchorTime);
            lastAnchorTime = nowAnchorTime;
            skipFramesCount = 0;
            //时间差超出帧间隔则
            if (diffTime - frameIntervalMs > 0) {
                residualTime += (diffTime - frameIntervalMs);
                //残余时间/帧间隔=丢帧数
                skipFramesCount = residualTime / frameIntervalMs;
                //残余时间小于帧间隔时间则不能丢帧
                residualTime -= (skipFramesCount * frameIntervalMs);
            }
        }
    }

    /**
     * 获取丢帧数
     */
    public int getSkipFramesCount() {
        return skipFramesCount;
    }


    /**
     * 重置参数
     */
    public void reset() {
        // residualTime is not cleared, so leftover milliseconds carry over into the next run.
        lastAnchorTime = 0;
        skipFramesCount = 0;
    }

    /**
     * 设置帧率
     */
    public void setFPS(int fps) {
        this.fps = fps;
        // The integer division happens before Math.ceil, so 24 fps gives 41, not 42. An fps of 0
        // throws ArithmeticException, and an fps above 1000 gives an interval of 0, which
        // dropAnchor then divides by.
        frameIntervalMs = (int) Math.ceil(1000 / fps);
    }
}
