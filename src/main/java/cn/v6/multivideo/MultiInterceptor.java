/*
 * Router interceptor that drops a navigation to the video love room route when it comes within 600
 * ms of the previous attempt, so a double tap opens the screen once. Every other route is passed
 * straight on. The time of the last attempt is kept in an instance field.
 */
package cn.v6.multivideo;

import android.content.Context;

import cn.v6.router.facade.Postcard;
import cn.v6.router.facade.annotation.Interceptor;
import cn.v6.router.facade.callback.InterceptorCallback;
import cn.v6.router.facade.template.IInterceptor;
import cn.v6.garnetro.v6library.utils.LogUtils;

@Interceptor(priority = 1)
public class MultiInterceptor implements IInterceptor {

    private long lastProcessTime = 0;

    @Override
    public void init(Context context) {
        LogUtils.e("MultiInterceptor", "init()--- ");
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/garnetro/video_love_activity".equals(postcard.getPath())) {
            // 双击跳转2次进的问题
            long timeMillis = System.currentTimeMillis();
            long subTime = timeMillis - lastProcessTime;
            // Updated on every attempt, even blocked ones: taps at 0, 400 and 800 ms give gaps of
            // 400 and 400, so both later taps are blocked.
            lastProcessTime = timeMillis;
            LogUtils.e("MultiInterceptor", "process()---- time : " + subTime);
            // A gap of exactly 0 ms, or 600 ms or more, is let through.
            if (0 < subTime && subTime < 600) {
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }
}
