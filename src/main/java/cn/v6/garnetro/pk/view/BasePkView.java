/*
 * Base layout for PK views that owns one optional PkRoomTimer, which subclasses assign;
 * startTimer, stopTimer and onDestroy forward to it and do nothing while it is null.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.garnetro.pk.utils.PkRoomTimer;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.autodispose.AutoDisposeRelativeLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BasePkView extends AutoDisposeRelativeLayout {

    protected PkRoomTimer pkRoomTimer;

    public BasePkView(@NotNull Context context) {
        super(context);
    }

    public BasePkView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void startTimer() {
        // A timer that is already running is left alone and the call only logs, so a subclass
        // wanting a new countdown must first assign a timer that is not running.
        if (null == pkRoomTimer || pkRoomTimer.isRunning()) {
            LogUtils.d("PkRoomTimer", "startTimer--null == pkRoomTimer || pkRoomTimer.isRunning()");
            return;
        }
        pkRoomTimer.startTimer();
    }

    /**
     * 停止倒计时
     */
    public void stopTimer() {
        if (null == pkRoomTimer) {
            return;
        }
        pkRoomTimer.stopTimer();
    }

    public void onDestroy() {
        if (null == pkRoomTimer) {
            return;
        }
        pkRoomTimer.onDestroy();
    }

}
