/*
 * Singleton that tracks the teen-mode state in memory and mirrors it to shared preferences. init
 * reads the saved state, then either requests the server status (logged in) or builds a default
 * one (guest). Both paths feed setYoungerMode, which applies the lock and time-window checks
 * before checkState saves, notifies and starts or stops a per-minute time-tick receiver. Each tick
 * adds 60 seconds for guests or reports usage to the server for logged-in users, then re-checks
 * the allowed hours. Login and logout events re-fetch or reset the state, and onPause/onResume
 * stop and restart the ticking.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.bean.TeenagerTimeBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.YoungerModeInterface;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.TeenagerIncrTimeRequest;
import cn.v6.garnetro.v6library.request.TeenagerStatusRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 青少年模式相关的全局方法，保存青少年状态到sp中，广播检测时间，验证psd，
 * 时间统计上报等
 */
public class YoungerModeHelp implements YoungerModeInterface {

    public static final String TAG = "YoungerModeHelp";
    /**
     * Set in getInstance and cleared to null by destroy, so a later getInstance builds a fresh
     * object.
     */
    private static volatile YoungerModeHelp instance;
    /**
     * 青少年模式--状态
     */
    @IntDef({CLOSE, OPEN, LOCK ,FORBID ,FORBID_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface YoungerModeState {
    }
    /**
     * 未开启青少年模式
     */
    public static final int CLOSE = 0;
    /**
     * 开启青少年模式
     */
    public static final int OPEN = 1;

    /**
     * 青少年模式--锁定
     */
    public static final int LOCK = 2;

    /**
     * 青少年模式--禁止时间
     */
    public static final int FORBID = 3;
    /**
     * 青少年模式--禁止时间---但是开启了功能
     */
    public static final int FORBID_OPEN = 4;

    /**
     * 默认的maxtm值，单位s,
     */
    public static final int DEFAULT_MAXTM = 2400;
    /**
     * 默认bhour
     */
    public static final int DEFAULT_BHOUR = 6;
    /**
     * 默认ehour
     */
    public static final int DEFAULT_EHOUR = 22;
    /**
     * 记录当前的模式，不依赖sp中
     */
    private int state = CLOSE;

    /**
     * Latest status from the server or the defaults; it is null until setYoungerMode runs, and
     * several checks return early while it is null.
     */
    private TeenagerStatusBean statusBean;
    /**
     * Keeps the receiver registered at most once and unregistered only when registered, since
     * Android throws when an unregistered receiver is unregistered.
     */
    private boolean receiverRegistered =  false;
    /**
     * 当前使用时间，s为单位，游客从sp中读取,每次增加时间
     */
    private long useTime = 0;

    /**
     * 当前青少年模式是否退后台
     */
    private boolean paused = false;
    /**
     * Holds a single listener; a new call replaces the old one, and destroy clears it.
     */
    private YoungerModeChangedListener modeListener;
    /**
     * Created on the first usage report and reused for later ones.
     */
    private TeenagerIncrTimeRequest timeRequest;

    /**
     * 登录监听
     */
    private final EventObserver loginObserver = new EventObserver() {
        @Override
        public void onEventChange(Object event, String tag) {
            // Login re-fetches the status from the server; logout resets the mode only while it is
            // on.
            if (event instanceof LoginEvent){
                getStateByServer();
            }else if (event instanceof LogoutEvent){
                onLogout();
            }
        }
    };
    /**
     * 每分钟的时间广播，计算当前青少年使用时间
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        // Runs once a minute while the receiver is registered.
        @Override
        public void onReceive(Context context, Intent intent) {
            // first check useTime or report time
            checkUseTimeAndReport();
            // 检查当前时间点，是否处于禁止时段，如果是，实时改变mstate
            checkStateByTimeScope();
            // After the usage and time-window updates, nothing is saved or re-run when the
            // in-memory state still matches the saved one.
            if (state == getStateFromSp()){
                return;
            }
            // The state is saved and the listener notified first, then the receiver is kept or
            // dropped to match the new state.
            notifyModeChanged();
            operateStateChange();
        }
    };
    /**
     * Created on the first status request and reused afterwards.
     */
    private TeenagerStatusRequest statusRequest;

    /**
     * 获取在线青少年状态
     */
    private final ObserverCancelableImpl stateCallback = new ObserverCancelableImpl<>(new RetrofitCallBack<TeenagerStatusBean>() {
        // A server status replaces the current one and goes through the full lock and time checks.
        @Override
        public void onSucceed(TeenagerStatusBean teenagerStatusBean) {
            LogUtils.e(TAG,"getStateByServer() --result --- teenagerStatusBean : "+teenagerStatusBean.toString());
            setYoungerMode(teenagerStatusBean);
        }
        @Override
        public void error(Throwable e) {

        }
        @Override
        public void handleErrorInfo(String errorCode, String resultContent) {
            LogUtils.e(TAG, "getStateByServer()--- handleErrorInfo()-- flag :  " + errorCode + "  content : " + resultContent);
            // Error code "203" shows a toast and logs the user out; other codes are only logged.
            if ("203".equals(errorCode)) {
                ToastUtils.showToast(ContextHolder.getContext().getString(R.string.tip_shot_off_errro_str));
                HandleErrorUtils.logout();
            }
        }
    });
    /**
     * 单例
     */
    private YoungerModeHelp() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static YoungerModeHelp getInstance() {
        if (instance == null) {
            synchronized (YoungerModeHelp.class) {
                if (instance == null) {
                    instance = new YoungerModeHelp();
                }
            }
        }
        return instance;
    }

    private void clearTimestampInSp() {
        SharedPreferencesUtils.put("younger_timestamp", 0L);
    }

    private void clearUseTimeInSp() {
        SharedPreferencesUtils.put("younger_use_time", 0L);
    }

    /**
     * Sends the stored credentials and login uid; the result arrives in stateCallback.
     */
    private void getStateByServer() {
        if (statusRequest == null) {
            statusRequest = new TeenagerStatusRequest(stateCallback);
        }
        statusRequest.getTeenagerStatus(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    /**
     * 只负责从sp中获取state
     */
    private int getStateFromSp() {
        // With nothing saved, this reads 0, which equals CLOSE.
        return (int) SharedPreferencesUtils.get("younger_state", 0);
    }

    private long getTimestampFromSp() {
        return (long) SharedPreferencesUtils.get("younger_timestamp", 0L);
    }

    private String getTouristPsdFromSp() {
        return (String) SharedPreferencesUtils.get("younger_tourist_psd", "");
    }

    private long getSavedUseTime() {
        return (long) SharedPreferencesUtils.get("younger_use_time", 0L);
    }

    /**
     * For example, with maxtm 2400 on the same day, a saved 2400 gives 0 and a saved 1800 gives
     * 1800; on another day the stored value is reset and 0 is returned.
     */
    private long getUseTimeFromSp() {
        long time = 0L;
        if (isTimestampToday()) {
            long savedUseTime = getSavedUseTime();
            // use 0 if the saved time is not lower than maxtm
            time = savedUseTime >= statusBean.getMaxtm() ? 0 : savedUseTime;
        } else {
            clearUseTimeInSp();
        }
        LogUtils.e(TAG, "getUseTimeFromSp()---resultTime -- " + time);
        return time;
    }

    /**
     * 从sp中初始化当前的state
     */
    private void initState() {
        // The saved state is loaded before any server or default status arrives.
        state = getStateFromSp();
        LogUtils.e(TAG, "initState() --- mState == getStateFromSp() -- " + state);
    }

    /**
     * 判断sp中的保存时间戳是否是今天
     */
    private boolean isTimestampToday() {
        // Reads the timestamp last written by saveTimestampToSp, which never writes while the
        // state is CLOSE or FORBID.
        long timestampFormSp = getTimestampFromSp();
        boolean b = TimeUtils.isToday(timestampFormSp);
        LogUtils.e(TAG, "isToDayTimeStamp()--- b : " + b + "  timestampFormSp : " + timestampFormSp);
        return b;
    }

    /**
     * 注销时，如果当前处于青少年模式，则清除模式相关数据（useTime,state等）
     */
    private void onLogout() {
        // Setting CLOSE and running checkState saves CLOSE, notifies, stops the receiver and
        // clears all sp keys.
        if (isOpen()) {
            state = CLOSE;
            checkState();
        }
    }

    /**
     * 通知状态改变，并保存状态到sp中
     */
    private void notifyModeChanged() {
        // Nothing is saved or reported when the state already matches preferences, so repeated
        // calls do nothing.
        if (state != getStateFromSp()) {
            LogUtils.e(TAG, "notifyModeChangedListener() --- mState : " + state
                    + "   getStateFromSp: " + getStateFromSp());
            // The timestamp is written first, so the saved state carries the day it was entered;
            // CLOSE and FORBID keep the old timestamp.
            saveTimestampToSp();
            saveStateToSp();
            if (modeListener != null) {
                modeListener.onModeChanged(state);
            }
        }
    }

    /**
     * Brings side effects in line with the state: CLOSE stops the ticking and wipes stored data,
     * and every other known state keeps the receiver running.
     */
    private void operateStateChange() {
        LogUtils.e(TAG, "operationStateChange() --- mState : " + state
                + "    getStateFromSp() : " + getStateFromSp());
        switch (state) {
            case CLOSE:
                // 未开启状态，clear use time,关闭时间广播，清除sp
                useTime = 0;
                unRegisterTimeTickReceiver();
                clearSp();
                break;
            case LOCK:
                // 锁定状态，开启时间广播，不需要清除sp
                registerTimeTickReceiver();
                break;
            case FORBID:
                // 禁止时间段内，开启时间广播
                registerTimeTickReceiver();
                break;
            case OPEN:
            case FORBID_OPEN:
                // 开启状态，游客同步usetime，开启时间广播
                checkUseTime();
                registerTimeTickReceiver();
                break;
            default:
                break;
        }
    }

    private void registerTimeTickReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            LogUtils.e(TAG, "registerBroadcastReceiver()---timeTickReceiver---");
            ContextHolder.getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    private void unRegisterTimeTickReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            LogUtils.e(TAG, "unRegisterBroadcastReceiver()---timeTickReceiver---");
            ContextHolder.getContext().unregisterReceiver(timeTickReceiver);
        }
    }

    /**
     * Only logged-in users reach this; the server's response decides whether the usage limit has
     * locked the mode.
     */
    private void reportUseTime() {
        LogUtils.e(TAG, "reportUseTime()---");
        if (timeRequest == null){
            timeRequest = new TeenagerIncrTimeRequest(new ObserverCancelableImpl(new RetrofitCallBack<TeenagerTimeBean>() {
                @Override
                public void onSucceed(TeenagerTimeBean teenagerTimeBean) {
                    if (teenagerTimeBean == null) {
                        return;
                    }
                    LogUtils.e(TAG, "reportUseTime---result---  teenagerTimeBean : " + teenagerTimeBean.toString());
                    // A lock value of "1" moves the state toward LOCK; any other value changes
                    // nothing.
                    if ("1".equals(teenagerTimeBean.getLock())) {
                        // 用户在后台，不处理
                        if (paused) {
                            return;
                        }
                        // lock状态只有开启模式能处于
                        if (state == FORBID) {
                            return;
                        } else if (state == FORBID_OPEN) {
                            // Inside the allowed hours this stays LOCK; outside them, the time
                            // check turns it into FORBID.
                            state = LOCK;
                            // 根据当前时间段重新检查状态
                            checkStateByTimeScope();
                        } else {
                            state = LOCK;
                        }
                        // 如果sp中已经是state，说明是一致的，不需要通知
                        if (state == getStateFromSp()) {
                            return;
                        }
                        notifyModeChanged();
                        operateStateChange();
                    }
                }

                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String resultContent) {
                    LogUtils.e(TAG, "reportUseTime()--- handleErrorInfo()-- flag :  " + errorCode + "  content : " + resultContent);
                    if ("203".equals(errorCode)) {
                        ToastUtils.showToast(ContextHolder.getContext().getString(R.string.tip_shot_off_errro_str));
                        HandleErrorUtils.logout();
                    }
                }
            }));
        }
        // Each call sends one report, and the request object is shared between calls.
        timeRequest.sendUseTime();
    }

    /**
     * 保存状态到sp中，每次状态改变都调用
     */
    private void saveStateToSp() {
        LogUtils.e(TAG, "saveCurrentStateToSp()---mState : " + state);
        SharedPreferencesUtils.put("younger_state", state);
    }

    /**
     * 保存当前时间戳到sp中，未开启和禁止状态不保存
     */
    private void saveTimestampToSp() {
        if (state == CLOSE || state == FORBID) {
            return;
        }
        SharedPreferencesUtils.put("younger_timestamp", System.currentTimeMillis());
    }


    // ============ 以下是public 方法 ================================================

    /**
     * 验证游客输入密码是否正确
     */
    public boolean checkTouristPsd(@NonNull String touristPwd) {
        // Exact string comparison with the password saved by saveTouristPsd.
        return getTouristPsdFromSp().equals(touristPwd);
    }

    @Override
    public void destroy() {
        LogUtils.e(TAG, "destroy()---");
        // Unregisters and detaches before dropping the singleton, so the receiver and event
        // observers do not outlive it; the next getInstance creates a new object that needs init
        // again.
        unRegisterTimeTickReceiver();
        EventManager.getDefault().detach(loginObserver, LogoutEvent.class);
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        state = CLOSE;
        if (instance != null) {
            instance.statusBean = null;
            instance.modeListener = null;
            instance.statusRequest = null;
            instance.timeRequest = null;
            instance = null;
        }
    }

    public String getAddictedTime() {
        // Converts maxtm seconds to whole minutes; for example, 2400 gives "40", and a missing or
        // non-positive maxtm also yields "40".
        long maxtm = statusBean != null ? statusBean.getMaxtm() : 0L;
        return maxtm > 0 ? String.valueOf(maxtm / 60) : "40";
    }

    @Override
    public TeenagerStatusBean getYoungerMode() {
        // Without a server status, reports the current state with default hours 6 to 22 and a
        // 2400-second limit.
        return statusBean == null ? new TeenagerStatusBean(state, DEFAULT_BHOUR, DEFAULT_EHOUR, DEFAULT_MAXTM) : statusBean;
    }

    @Override
    public @YoungerModeState
    int getYoungerModeState() {
        LogUtils.e(TAG, "getYoungerModeState()----mState : " + state);
        return state;
    }

    /**
     * 初始化state，登录时从服务器获取状态，否则使用默认状态
     */
    public void init() {
        // The saved state becomes the status of the default bean for guests, so a guest keeps
        // their last mode across restarts.
        initState();
        if (UserInfoUtils.isLogin()) {
            // 访问服务器获取最新的青少年状态
            getStateByServer();
        } else {
            // 使用默认的青少年模式状态
            setYoungerMode(new TeenagerStatusBean(state, DEFAULT_BHOUR, DEFAULT_EHOUR, DEFAULT_MAXTM));
        }
        // Observers are attached after the first status request; destroy detaches the same two
        // event types.
        EventManager.getDefault().attach(loginObserver, LogoutEvent.class);
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
    }

    @Override
    public boolean isOpen() {
        // Every state except CLOSE counts as open, including LOCK and FORBID.
        boolean b = state != CLOSE;
        LogUtils.e(TAG, "isOpen()--- : " + b);
        return b;
    }

    /**
     * 如果是open 直接打开青少年模式页面
     */
    public boolean isOpenWithTip(Activity activity) {
        if (state != CLOSE) {
            IntentUtils.openYoungerStint(activity);
            return true;
        }
        return false;
    }

    /**
     * 是否需要显示对话框引导
     */
    public boolean needShowDialogTip() {
        // Dates are compared as yyyyMMdd strings, so this is true only when no tip date was
        // recorded today and the mode is off.
        String currentTime = new SimpleDateFormat("yyyyMMdd")
                .format(new Date(System.currentTimeMillis()));
        String lastChoseTime = (String) SharedPreferencesUtils.get("younger_dialog", "");
        LogUtils.d("HallYoungerDialog","currentDate:" + currentTime + " |lastDate:" + lastChoseTime);
        return !currentTime.equals(lastChoseTime) && !getInstance().isOpen();
    }

    /**
     * Stops counting minutes in the background; paused also makes lock responses from the server
     * be ignored.
     */
    public void onPause() {
        if (!isOpen()) {
            return;
        }
        paused = true;
        unRegisterTimeTickReceiver();
    }

    /**
     * Restarts ticking; minutes spent in the background are not counted.
     */
    public void onResume() {
        if (!isOpen()) {
            return;
        }
        paused = false;
        registerTimeTickReceiver();
    }

    /**
     * 保存弹出青少年对话框的引导的 日期
     */
    public void recordDialogTipDate() {
        SharedPreferencesUtils.put("younger_dialog",   new SimpleDateFormat("yyyyMMdd")
                .format(new Date(System.currentTimeMillis())));
    }

    /**
     * 保存游客密码
     */
    public void saveTouristPsd(@NonNull String touristPwd) {
        SharedPreferencesUtils.put("younger_tourist_psd", touristPwd);
    }

    @Override
    public void setModeChangedListener(YoungerModeChangedListener modeListener) {
        this.modeListener = modeListener;
    }

    @Override
    public void setYoungerMode(@NonNull TeenagerStatusBean teenagerStatusBean) {
        LogUtils.e(TAG,"setYoungerMode() --- teenagerStatusBean ---  "+teenagerStatusBean.toString());
        statusBean = teenagerStatusBean;
        // The server or default status comes first, then the lock check, then the time-scope check
        // inside checkState.
        state = statusBean.getStatus();
        // 检查锁定状态
        checkLockState();
        checkState();
    }
    @Override
    public void unLockYoungerMode() {
        // Guests restart their daily count from zero, while logged-in usage is tracked by the
        // server.
        if (!UserInfoUtils.isLogin()) {
            useTime = 0;
            clearUseTimeInSp();
        }
        // Unlocking during forbidden hours gives FORBID_OPEN, which the time check keeps instead
        // of forcing FORBID.
        if (state == FORBID) {
            state = FORBID_OPEN;
        } else {
            state = OPEN;
        }
        checkState();
    }

    /**
     * 判断是否上传，游客直接在内存中+1分钟（60s）,登录后台服务器上传
     */
    private void checkUseTimeAndReport() {
        // Usage is counted only in OPEN and FORBID_OPEN.
        if (state == CLOSE || state == FORBID || state == LOCK) {
            return;
        }
        // 登录状态上报服务器，游客增加本地使用时间
        if (UserInfoUtils.isLogin()) {
            reportUseTime();
        } else {
            addUseTime();
        }
    }

    /**
     * 检查锁定状态，登录用服务器返回的使用时间，游客检查时间戳日期
     */
    private void checkLockState() {
        // When logged in, an OPEN status becomes LOCK once server usage has reached maxtm, or
        // FORBID_OPEN when that state was saved today. For a guest, a LOCK or FORBID_OPEN restored
        // from preferences lasts only for the day of its timestamp; for example, a guest locked
        // yesterday starts today as OPEN.
        if (UserInfoUtils.isLogin()) {
            if (state == OPEN) {
                // 如果 已经开启青少年模式，检查用户服务参数 是否已经锁定
                if (checkLockStateByServer()) {
                    state = LOCK;
                } else if (getStateFromSp() == FORBID_OPEN && isTimestampToday()) {
                    // sp中为禁止+已开启的状态且是今天，恢复该状态
                    state = FORBID_OPEN;
                }
            }
        } else {
            if ((state == LOCK || state == FORBID_OPEN)
                    && !isTimestampToday()) {
                // 游客的lock或者forbid_open状态，不是今天则恢复为开启状态
                state = OPEN;
            }
        }
        LogUtils.e(TAG, "checkLockState() -- end --- mState : " + state + "  getStateFromSp() : " + getStateFromSp());
    }

    /**
     * 根据服务器的最后一次使用信息，判断是否已经lock
     */
    private boolean checkLockStateByServer() {
        if (statusBean == null) {
            return false;
        }
        long usetime = statusBean.getUseTm();
        long maxtm = statusBean.getMaxtm();
        LogUtils.e(TAG, "checkLockStateByServer()--- usetime: " + usetime + "   maxtm : " + maxtm);
        // For example, useTm 2400 with maxtm 2400 locks, while 2340 does not.
        return usetime >= maxtm;
    }

    /**
     * 根据当前时间段修改state，保存到sp中，通知回调，并处理状态变化
     */
    private void checkState() {
        // The time window adjusts the state before it is saved and notified, and the side effects
        // run last on the final state.
        checkStateByTimeScope();
        notifyModeChanged();
        // 根据最新的状态 ，更改时间监听等
        operateStateChange();
        LogUtils.e(TAG, "checkState() --- end -- mState : " + state + "    getStateFromSp() : " + getStateFromSp());
    }

    /**
     * 根据当前手机时间，检查时间是否在禁用时段
     */
    private void checkStateByTimeScope() {
        // The time window never changes CLOSE.
        if (statusBean == null || state == CLOSE) {
            return;
        }
        int bhour = statusBean.getBhour();
        int ehour = statusBean.getEhour();
        // 允许时段结束于ehour前一个小时的59分，ehour为0时结束于23：59
        ehour = ehour == 0 ? 23 : ehour - 1;
        // With the defaults 6 and 22, the allowed window is 06:00 to 21:59; an ehour of 0 gives
        // 06:00 to 23:59.
        boolean isCurrentIn = TimeUtils.isCurrentInTimeScope(bhour, 0, ehour, 59);
        // 在允许时段内则取消禁止，否则进入禁止状态（禁止时间开启模式除外）
        if (isCurrentIn) {
            // Entering the allowed hours turns both forbidden states into OPEN, while LOCK stays
            // as it is.
            if (state == FORBID_OPEN || state == FORBID) {
                state = OPEN;
            }
        } else {
            // Outside the allowed hours, OPEN and LOCK become FORBID; only FORBID_OPEN is kept.
            if (state != FORBID_OPEN) {
                state = FORBID;
            }
        }
        LogUtils.e(TAG, "checkStateByTimeScope()--end---- isCurrentInTimeScope()  : " + isCurrentIn + "  mState : " + state
                        + "   getStateFromSp() : " + getStateFromSp());
    }

    private void checkUseTime() {
        // Only guests reload from preferences; for logged-in users the in-memory counter is left
        // as is.
        if (!UserInfoUtils.isLogin()) {
            // 游客从sp中同步useTime数据
            useTime = getUseTimeFromSp();
        }
        LogUtils.e(TAG, "checkUseTime()--- mUseTime : " + useTime);
    }

    /**
     * 清除sp中的青少年模式数据
     */
    private void clearSp() {
        LogUtils.e(TAG, "clearSp() ---");
        clearUseTimeInSp();
        clearStateInSp();
        clearTimestampInSp();
    }

    private void clearStateInSp() {
        LogUtils.e(TAG, "saveCurrentStateToSp()---mState : " + state);
        // Writes 0, the CLOSE value, instead of removing the key.
        SharedPreferencesUtils.put("younger_state", 0);
    }

    private void addUseTime() {
        if (statusBean == null) {
            return;
        }
        // One tick counts as one minute; for example, with maxtm 2400 the 40th tick reaches 2400
        // and locks, and the tick receiver then saves and notifies the new state.
        useTime += 60;
        // The count is saved before the limit check, so it persists even when the mode locks.
        saveUseTimeToSp();
        if (useTime >= statusBean.getMaxtm()) {
            state = LOCK;
        }
    }

    private void saveUseTimeToSp() {
        // Logged-in users never store usage locally.
        if (UserInfoUtils.isLogin()) {
            return;
        }
        LogUtils.e(TAG, "saveUseTimeToSp()---useTime : " + useTime);
        saveTimestampToSp();
        SharedPreferencesUtils.put("younger_use_time", useTime);
    }

    /**
     * 青少年状态变更监听器
     */
    public interface YoungerModeChangedListener {
        /**
         * Called only when the state differs from the saved one, after the new state has been
         * saved.
         */
        void onModeChanged(@YoungerModeState int state);
    }
}
