/*
 * Shows a follow prompt 180 seconds after startFollowTimer, but only for a logged-in user who has
 * not followed the host, in a room whose template type is "1" or "3", and at most three times per
 * room per day. The timer callback runs on the main thread and is bound to the owner given to
 * setLifecycleOwner. setFollowStatus, setInterrupt and stopFollowTimer cancel, defer or hide the
 * prompt. The per-room count and last-show time live in SharedPreferences under keys ending in
 * roomId, so setWrapRoomInfo should come before the timer fires. If the timer fires while
 * interrupted, followPending stays true and setInterrupt(false) shows the prompt later.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.dialog.room.FollowDialog;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FollowDialogManager {
    /**
     * Key prefix; roomId is appended, so each room keeps its own daily count.
     */
    private static final String KEY_TODAY_FOLLOW_COUNT = "key_today_follow_count";// 用户今天已经弹窗的次数

    /**
     * Key prefix for the millisecond time the prompt was last shown in a room; it decides whether
     * the stored count belongs to today.
     */
    private static final String KEY_LAST_FOLLOW_TIME = "key_last_follow_time";

    /**
     * Kept as a raw string: null or empty means the status is not yet known, and canFollow refuses
     * to prompt in that case.
     */
    private String followStatus;

    private String roomId;

    private WrapRoomInfo roomInfo; // 当前房间主播信息

    private FollowDialog dialog; // 关注弹窗

    private FollowDialog.OnClickFollowListener listener;

    private Disposable followTimer; // 180s用户关注定时器

    private Activity activity;

    private int todayFollowCount = 0; // 用户今天的弹窗次数，最多3次

    /**
     * Set true when the timer starts and cleared only when stopTimer disposes a live timer; firing
     * does not clear it.
     */
    private boolean timerRunning = false; // 3 min 计时器是否在运行

    /**
     * Set when the timer has fired and every check passed, so a prompt held back by an
     * interruption can still be shown.
     */
    private boolean followPending = false; // 标识是否是弹窗过程中

    /**
     * Once true, showFollowDialog returns early, so this instance shows the prompt at most once.
     */
    private boolean dialogShown; // 一次进房间弹窗一次

    private boolean interrupted = false;// 若处于输入、礼物等页面则中断弹窗

    public FollowDialogManager(Activity activity, FollowDialog.OnClickFollowListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.dialogShown = false;
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case; any other non-empty text counts as
     * not followed.
     */
    public boolean isFollow() {
        if (TextUtils.isEmpty(followStatus)) {
            return false;
        } else {
            return Boolean.parseBoolean(followStatus);
        }
    }

    /**
     * Dismisses the prompt and disposes the timer before dropping references, so a pending
     * callback cannot fire against a null activity.
     */
    public void onDestroy() {
        stopFollowTimer();
        if (followTimer != null) {
            followTimer = null;
        }
        if (dialog != null) {
            dialog = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (roomInfo != null) {
            roomInfo = null;
        }

        if (listener != null) {
            listener = null;
        }
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
        // 如果再次3 min计时器期间再次发现用户开始关注了，就结束定时
        if (isFollow() && timerRunning) {
            stopTimer();
            dismissDialog();
        }
    }

    public void setInterrupt(boolean interrupted) {
        this.interrupted = interrupted;
        // Resuming shows the prompt only if the timer already fired and the user has still not
        // followed; showFollowDialog still refuses a second show.
        if (followPending && !this.interrupted && !isFollow()) { //弹窗过程中
            showFollowDialog();
        }
        if (this.interrupted) {
            dismissDialog();
        }
    }

    private LifecycleOwner lifecycleOwner;

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    /**
     * roomId is cleared first so a room without an id does not reuse the previous one; string
     * concatenation then gives keys ending in "null".
     */
    public void setWrapRoomInfo(WrapRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        roomId = null;
        if (this.roomInfo != null && this.roomInfo.getRoominfoBean() != null && !TextUtils.isEmpty(this.roomInfo.getRoominfoBean().getId())) {
            roomId = this.roomInfo.getRoominfoBean().getId();
        }
    }

    public void startFollowTimer() {
        // The checks run in order: daily limit, login, then room eligibility. A failure there
        // leaves followPending false, so the prompt is dropped for good.
        followTimer = Observable.timer(180, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (!isWithinDailyLimit()) {
                            return;
                        }
                        if (!UserInfoUtils.isLogin()) {
                            return;
                        }
                        if (!canFollow()) {
                            return;
                        }
                        // Set before the interrupt check so that setInterrupt(false) can later
                        // show a prompt deferred here.
                        followPending = true;
                        if (!timerRunning || activity.isFinishing() || interrupted || Boolean.parseBoolean(followStatus)) {
                            return;
                        }
                        showFollowDialog();
                    }
                });
        // Both fields are set at subscription, before the timer fires.
        timerRunning = true;
        followPending = false;
    }

    /**
     * Example: last show earlier today with stored count 2 gives 2 < 3, so true; stored count 3
     * gives false; a last show yesterday resets the count to 0, so true whatever is stored.
     */
    private boolean isWithinDailyLimit() {
        todayFollowCount=0;
        if (!wasFollowedToday()) {
            todayFollowCount = 0;
        } else {
            // Loads the count that incrementFollowCount later increments and saves.
            todayFollowCount = (int) SharedPreferencesUtils.get(KEY_TODAY_FOLLOW_COUNT + roomId,0);
        }
        if (todayFollowCount >= 3) {
            return false;
        }
        return true;
    }

    /**
     * Requires room info, an eligible template type and a known status of not followed.
     */
    private boolean canFollow() {
        if (roomInfo == null) {
            return false;
        }
        if (!hasFollowableTplType()) {
            return false;
        }
        if (TextUtils.isEmpty(followStatus)) {
            return false;
        }
        if (Boolean.parseBoolean(followStatus)) {
            return false;
        }
        return true;
    }

    public void stopFollowTimer() {
        dismissDialog();
        stopTimer();
        followPending = false;
    }

    /**
     * timerRunning is cleared only when a live timer is actually disposed here.
     */
    public void stopTimer() {
        if (followTimer != null && !followTimer.isDisposed()) {
            followTimer.dispose();
            timerRunning = false;
        }
    }

    private boolean hasFollowableTplType() {
        return roomInfo != null && !TextUtils.isEmpty(roomInfo.getTplType()) &&
                (roomInfo.getTplType().equals("1") || roomInfo.getTplType().equals("3"));
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean wasFollowedToday() {
        // A default of -1 means no prompt has been recorded for this room.
        long lastTime = (Long) SharedPreferencesUtils.get(KEY_LAST_FOLLOW_TIME + roomId,-1L);
        if (-1L == lastTime) {// 从SharedPreferences获取上次时间无效
            return false;
        }
        // The same-day test is left to DateUtil.isInAnotherDay on the stored and current
        // milliseconds.
        return !DateUtil.isInAnotherDay(lastTime, System.currentTimeMillis());
    }

    private void recordFollowTime() {
        SharedPreferencesUtils.put(KEY_LAST_FOLLOW_TIME + roomId,System.currentTimeMillis());
    }

    private void incrementFollowCount() {
        // Starts from the value loaded by isWithinDailyLimit and is capped at 3; e.g. loaded 2
        // gives 3 stored, and loaded 3 stays 3.
        if (todayFollowCount < 3) {
            todayFollowCount++;
        }
        SharedPreferencesUtils.put(KEY_TODAY_FOLLOW_COUNT + roomId, todayFollowCount);
    }

    private void showFollowDialog() {
        if (roomInfo == null) {
            return;
        }
        if (dialogShown) {
            return;
        }
        // The dialog is created once and reused for the life of this manager.
        if (dialog == null) {
            dialog = new FollowDialog(activity, roomInfo, listener);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 更新关注计数和时间戳
        dialogShown = true;

        incrementFollowCount();
        recordFollowTime();
    }
}
