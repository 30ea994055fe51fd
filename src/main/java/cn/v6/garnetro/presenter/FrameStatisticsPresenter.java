/*
 * Collects playback stats from player callbacks and reports them once when the page is destroyed.
 * It counts buffer stalls and adds up their time, keeps the last video size and any extra
 * key-value pairs, and measures total play time from construction. The report is a GET to
 * URL_INDEX_INFO, and its result is not acted on.
 */
package cn.v6.garnetro.presenter;

import android.os.SystemClock;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 播放质量统计：卡顿次数与时长、视频尺寸及播放器给的参数，页面销毁时上报一次
 */
public class FrameStatisticsPresenter {

    private final HashMap<String, String> parameters = new HashMap<>();
    /**
     * Taken when the object is built, so playtm covers the whole life of the presenter.
     */
    private final long startTime = SystemClock.elapsedRealtime();
    private int bufferCount;
    private long bufferTime;
    /**
     * Zero means no stall is open; it holds the time at which the current stall began.
     */
    private long bufferStart;
    private int width;
    private int height;

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void onBufferEmpty() {
        bufferCount++;
        // A second empty event with no load between resets the start, so the time of the earlier
        // stall is not counted.
        bufferStart = SystemClock.elapsedRealtime();
    }

    public void onBufferLoad() {
        // Adds time only while a stall is open: empty at 10000 ms and load at 10750 ms adds 750
        // ms. A second load does nothing.
        if (bufferStart > 0) {
            bufferTime += SystemClock.elapsedRealtime() - bufferStart;
            bufferStart = 0;
        }
    }

    public void onVideoSizeChange(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onActivityDestrory() {
        // Closes any stall still open, so its time up to now is counted.
        onBufferLoad();
        // A copy, so the fixed keys put below override any pair of the same name from setParameter
        // without changing parameters.
        HashMap<String, String> params = new HashMap<>(parameters);
        params.put("padapi", "coop-mobile-playStatistics.php");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("playtm", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        params.put("buffercount", String.valueOf(bufferCount));
        params.put("buffertm", String.valueOf(bufferTime));
        // Reported as "0x0" if the player never gave a size.
        params.put("size", width + "x" + height);
        // Both callbacks are empty: whether the send succeeds or fails has no effect.
        RequestHelper.getInstance().sendGetRequest(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
            }

            @Override
            public void error(Throwable throwable) {
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }
}
