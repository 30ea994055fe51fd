/*
 * Keeps at most one floating overlay window for a live room, shown through the activity's
 * WindowManager, and sends a heartbeat request every 30 seconds while that window is up. init must
 * run first to store the activity, listener, heartbeat request and WindowManager. showFloatView
 * then builds the layout params once, adds a FloatRoomView and starts the timer. closeFloatView
 * removes the view, stops the timer and can notify the listener. The manager observes the activity
 * lifecycle, so ON_DESTROY closes the window with notification and drops the activity references.
 */
package cn.v6.multivideo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.request.RadioHeartBeatRequest;
import cn.v6.multivideo.view.FloatRoomView;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FloatRoomViewManager implements LifecycleObserver {

    private static FloatRoomViewManager instance;

    private FloatRoomViewManager() {
    }

    /**
     * Lazily creates the one shared instance with a double null check around a class lock, so
     * every caller shares all the state below.
     */
    public static FloatRoomViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatRoomViewManager.class) {
                if (instance == null) {
                    instance = new FloatRoomViewManager();
                }
            }
        }
        return instance;
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set by init and read by showFloatView and initLayoutParams; cleared on destroy, after which
     * init must be called again before showing.
     */
    public FragmentActivity mActivity;
    private FloatRoomView floatRoomView;
    private RadioHeartBeatRequest heartBeatRequest;
    private ClickListener clickListener;
    private Disposable heartBeatDisposable;

    /**
     * Uid of the room last shown; read on each heartbeat tick and passed to onClickClose, and not
     * cleared by close or destroy.
     */
    public String mCurUid;
    public boolean isFloatViewVisible;

    public interface ClickListener {
        /**
         * 悬浮窗被关闭时回调
         *
         * @param closedUid 被关闭的悬浮窗对应的uid（由于这里已经设计成单例模式，所以悬浮窗同时只能存在一个）
         */
        void onClickClose(String closedUid);
    }

    /**
     * 将直播间转为悬浮窗
     *
     * @param curUid      当前直播间的用户id
     */
    public void showFloatView(String curUid, String avatar, String nickname) {
        // 如果原来窗口已经存在，先关闭
        if (isFloatViewVisible && floatRoomView != null) {
            // Passes false so replacing one window with another does not report a close to the
            // listener.
            closeFloatView(false);
        }
        // Only init sets windowManager and destroy clears it, so this rejects calls made before
        // init or after the activity died.
        if (windowManager == null) {
            throw new NullPointerException("--- 还未调用 init() 方法 ---");
        }
        // Params are built once and reused for every later window, even after a destroy and
        // re-init.
        if (layoutParams == null) {
            initLayoutParams();
        }
        // 创建窗口并添加
        floatRoomView = new FloatRoomView(mActivity, curUid, avatar, nickname, clickListener);
        floatRoomView.setParams(layoutParams);
        windowManager.addView(floatRoomView, layoutParams);
        isFloatViewVisible = true;
        mCurUid = curUid;
        // 开启心跳，每 30 秒请求一次
        if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
            // Stops any earlier timer so two heartbeats never run at once.
            heartBeatDisposable.dispose();
        }
        // interval emits its first tick after 30 seconds, not at once; ticks are delivered on the
        // main thread and the subscription is tied to mActivity's lifecycle.
        heartBeatDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(mActivity))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (heartBeatRequest != null) {
                            heartBeatRequest.requestRadioHeartBeat(mCurUid, new ObserverCancelableImpl<>());
                        }
                    }
                });
    }

    /**
     * 设置窗口布局参数
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // 设置窗口类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 及以上使用 TYPE_APPLICATION_OVERLAY
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 / 7.1 使用 TYPE_PHONE
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            // Android 7.0 以下：有悬浮窗权限时使用 TYPE_PHONE，否则使用 TYPE_TOAST
            String appName = mActivity.getPackageName();
            // Below Android 7.0 the app's own package is checked for the overlay permission to
            // pick the window type.
            boolean isGranted = mActivity.getPackageManager().checkPermission(
                    Manifest.permission.SYSTEM_ALERT_WINDOW, appName
            ) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // window设置透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // 不获取焦点，窗口外的触摸事件交给后面的窗口处理
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 设置显示的位置（左上）
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // widget宽度
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // widget高度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 坐标设置
        // 横坐标：屏幕宽度减去 width 与 10dp
        layoutParams.x = DensityUtil.getScreenWidth() - layoutParams.width - DensityUtil.dip2px(10);
        // 距离屏幕顶部 2 / 3 处
        layoutParams.y = DensityUtil.getScreenHeight() * 2 / 3;
    }

    /**
     * 初始化
     */
    public void init(FragmentActivity activity, ClickListener listener) {
        mActivity = activity;
        clickListener = listener;
        // Registering here is what makes onDestory run on this activity's ON_DESTROY.
        activity.getLifecycle().addObserver(this);
        heartBeatRequest = new RadioHeartBeatRequest();
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 页面销毁时关闭悬浮窗并释放引用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        // Passing true reports the closing uid to the listener before its reference is dropped.
        closeFloatView(true);
        mActivity = null;
        clickListener = null;
        floatRoomView = null;
        windowManager = null;
    }

    /**
     * 关闭悬浮窗
     *
     * @param isNeedRemoveRoom 是否回调 onClickClose
     */
    public void closeFloatView(boolean isNeedRemoveRoom) {
        // All three must hold, so with no window shown, or after destroy, nothing happens and the
        // heartbeat is left as it is.
        if (isFloatViewVisible && floatRoomView != null && windowManager != null) {
            windowManager.removeView(floatRoomView);
            floatRoomView = null;
            isFloatViewVisible = false;
            // 停止心跳
            if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
                heartBeatDisposable.dispose();
            }
            // 回调给上层
            if (clickListener != null && isNeedRemoveRoom) {
                // Called only on request, after the view is removed and the timer stopped.
                clickListener.onClickClose(mCurUid);
            }
        }
    }

}
