package cn.v6.garnetro.utils;

import android.os.CountDownTimer;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.reflect.Field;

public abstract class CustomeCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CustomeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * The duration field is private in android.os.CountDownTimer, so it is set by reflection. If
     * that fails, the error is only logged and the timer keeps its previous duration.
     */
    public void changeMillisInFuture(long millisInFuture) {
        try {
            Class<?> cls = Class.forName("android.os.CountDownTimer");
            Field field = cls.getDeclaredField("mMillisInFuture");
            field.setAccessible(true);
            field.set(this, millisInFuture);
        } catch (Exception e) {
            LogUtils.e("RoomBubbleManager", "反射类android.os.CountDownTimer.mMillisInFuture失败：" + e);
        }

    }
}
