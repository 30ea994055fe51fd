/*
 * Shows a web page in a transparent, cancelable dialog and can close it automatically after a
 * countdown once the page has loaded. The nested Builder creates the dialog and copies the URL,
 * position, delay, time unit and status listener into it. It also attaches a JavaScript callback
 * whose finish() dismisses the dialog. onCreate builds the final URL, starts a Sonic session for
 * it, inflates the layout, sizes the window and loads the page. The load callbacks switch between
 * the loading, error and web views. A finished load starts the countdown, and stop()/start() pause
 * and resume it through the shared timeLeft field.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.api.garnetro.V6DialogStatusListener;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.widget.PlayerLoadingView;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.sonic.SonicSessionClientImpl;
import com.common.sonic.WebResourceLoader;
import com.tencent.sonic.sdk.SonicSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 通用的H5Dialog
 */
public class V6H5Dialog extends AutoDisposeDialog implements View.OnClickListener {
    /**
     * When position equals this value the window gravity becomes Gravity.END; any other value,
     * including null, centers the window.
     */
    public final static String POSITION_BOTTOM = "bottom";
    public final static String POSITION_ALIGN = "align";
    private SixRoomJsCallbackImpl jsCallback;
    /**
     * Holds the running countdown; a non-null, undisposed value blocks startCountdown from
     * starting a second one.
     */
    private Disposable dismissTimer;
    /**
     * A value of zero or less means the dialog never closes on its own; it is read in timeUnit
     * units.
     */
    private long delayDismissTime;
    private V6DialogStatusListener statusListener;
    private String url;
    private PlayerLoadingView loadingView;
    /**
     * Held weakly so the dialog does not keep a finished activity alive; onCreate and loadDialog
     * give up when it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    private CommonWebView webView;
    private String position;
    private ConstraintLayout errorLayout;
    private TimeUnit timeUnit;
    private SonicSession sonicSession;
    //剩余时间
    private long timeLeft;

    /**
     * Private, so instances come only from Builder, which also supplies url, position and the
     * timing fields that onCreate reads.
     */
    private V6H5Dialog(@NonNull Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The same assembled URL feeds both the Sonic session and loadDialog, and both add the
        // orientation parameter the same way, so the session and the web view request the same
        // address.
        final String assembleUrl = UrlUtils.generateUrl(url, position);

        //启动sonicSession
        startSonicSession(assembleUrl);

        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_v6_common_h5, null));
        setLayout();
        initView();
        loadDialog(assembleUrl);
    }

    private void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        //重新设置dialog的大小
        window.setAttributes(getDialogLayoutParams(window));
    }

    @Override
    public void dismiss() {
        // The session and the countdown are released here as well as in onDestroy, so a dialog
        // closed by the timer, the back button or JavaScript frees them right away.
        super.dismiss();
        //销毁sonicSession
        WebResourceLoader.destroySession(sonicSession);
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
        }
    }

    @NonNull
    public WindowManager.LayoutParams getDialogLayoutParams(@NonNull Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (DisPlayUtil.isLandscape()) {// 横屏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {// 竖屏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (TextUtils.equals(position, POSITION_BOTTOM)) {
            window.setGravity(Gravity.END);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        attributes.width = getDialogWidth();
        attributes.height = getDialogHeight();
        return attributes;

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids are registered in initView; refreshUrl relies on webView, which initView has
        // already set.
        if (R.id.btn_refresh_url == v.getId()) {
            //刷新
            webView.refreshUrl();
        } else if (R.id.btn_back == v.getId()) {
            //关闭
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebResourceLoader.destroySession(sonicSession);
        if (webView != null) {
            webView.onDestroy();
        }
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
        }
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        if (jsCallback != null) {
            jsCallback.onDestroy();
            jsCallback = null;
        }
        timeLeft = 0;
    }

    /**
     * 开启dialog倒计时消失
     */
    public void start() {
        // timeLeft is only positive after a countdown was interrupted by stop(), so this resumes
        // from the remaining time.
        if (timeLeft > 0) {
            startCountdown(timeLeft);
        }
    }

    /**
     * 停止dialog倒计时消失的计时器
     */
    public void stop() {
        // The reference is nulled so the next startCountdown does not see an old disposable;
        // timeLeft keeps the last emitted value for start() to resume from.
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
            dismissTimer = null;
        }
    }

    private int getDialogWidth() {
        return Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }

    /**
     * Fields keep their defaults unless a setter is called: align position, no delay and seconds
     * as the unit.
     */
    public static class Builder {
        private V6H5Dialog dialog;
        private String url;
        private V6DialogStatusListener statusListener;
        private String position = POSITION_ALIGN;
        private long delayDismissTime = 0;
        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private WeakReference<Activity> activityRef;
        private RoomActivityBusinessable businessable;

        public Builder(@NonNull Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public V6H5Dialog build() {
            // When the activity is gone or finishing, no dialog is created and the previously
            // built one, or null on a first call, is returned.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return dialog;
            }
            if (activityRef.get() instanceof RoomActivityBusinessable) {
                businessable = (RoomActivityBusinessable) activityRef.get();
            }
            dialog = new V6H5Dialog(activityRef.get());
            dialog.delayDismissTime = delayDismissTime;
            dialog.url = url;
            dialog.timeUnit = timeUnit;
            dialog.position = position;
            dialog.statusListener = statusListener;
            // finish() dismisses through the Builder's dialog field, which by then points at the
            // dialog just built.
            SixRoomJsCallbackImpl callback = new SixRoomJsCallbackImpl(activityRef.get()) {
                @Override
                public void finish() {
                    try {
                        if (V6H5Dialog.Builder.this.dialog != null) {
                            V6H5Dialog.Builder.this.dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // 设置Businessable，添加到业务分发器中
            if (businessable != null) {
                callback.setRoomActivityBusiness(businessable);
            }
            dialog.jsCallback = callback;
            return dialog;
        }

        /**
         * dialog多少时间后消失
         *
         * @param delayDismissTime 时间
         */
        public Builder setDelayDismissTime(long delayDismissTime) {
            this.delayDismissTime = delayDismissTime;
            return this;
        }

        public Builder setPosition(@Nullable String position) {
            this.position = position;
            return this;
        }

        public Builder setStatusListener(V6DialogStatusListener statusListener) {
            this.statusListener = statusListener;
            return this;
        }

        public Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The load listener is registered before errorLayout and loadingView are looked up. This
        // works because loading only begins in loadDialog, after initView has assigned both
        // fields.
        webView = findViewById(R.id.web_view_h5);
        V6ImageView iv_h5_error = findViewById(R.id.iv_h5_error);
        V6ImageLoader.getInstance().displayFromRes(iv_h5_error, R.drawable.icon_h5_error);
        webView.getSixWebView().setOnSixRoomWebViewListener(new OnSixRoomWebViewListener() {
            @Override
            public void onLoadingError(IWebView view, String url) {
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);

                if (statusListener != null) {
                    statusListener.onLoadUrlError();
                }
            }

            @Override
            public void onLoadingFinishUrl(IWebView view, String url) {
                LogUtils.e("V6CommonH5Dialog", "onLoadingFinshUrl");
                // The countdown starts only after the page finishes loading, so slow loads do not
                // eat into the display time.
                startDelayedDismiss();
                if (statusListener != null) {
                    statusListener.onLoadUrlFinished();
                }
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
        errorLayout = findViewById(R.id.layout_error);
        findViewById(R.id.btn_refresh_url).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        loadingView = findViewById(R.id.progressBar);
    }

    /**
     * 显示dialog
     */
    private void loadDialog(@NonNull String url) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // A replacement callback is made only when jsCallback is null, which is the case after
        // onDestroy has cleared it.
        if (jsCallback == null && activityRef != null && activityRef.get() != null) {
            jsCallback = new SixRoomJsCallbackImpl(activityRef.get()) {
                @Override
                public void finish() {
                    V6H5Dialog.this.dismiss();
                }
            };
        }
        // Lets the web view take resources from the preloaded Sonic session when its client is the
        // expected implementation.
        if (sonicSession != null && sonicSession.getSessionClient() instanceof SonicSessionClientImpl) {
            webView.setSonicSessionClient(((SonicSessionClientImpl) sonicSession.getSessionClient()));
        }

        if (webView != null) {
            final String assembleUrl = appendOrientationParam(url);
            webView.setSixRoomJsCallback(jsCallback);
            webView.showUrl(assembleUrl);
        }
    }

    /**
     * 设置了延迟消失时间时，开始倒计时关闭
     */
    private void startDelayedDismiss() {
        if (0 < delayDismissTime) {
            startCountdown(delayDismissTime);
        }
    }

    /**
     * interval emits 0, 1, 2 … every unit, and take limits the stream to delayDismissTime units.
     * map turns each tick into the time remaining, so a delay of 5 seconds yields about 5, 4, 3,
     * 2, 1. When the stream completes, timeLeft is reset and the dialog dismisses. Each value is
     * stored in timeLeft on the interval's scheduler, while completion is moved to the main thread
     * before dismiss runs.
     */
    private void startCountdown(long delayDismissTime) {
        // A countdown that is already running is left alone, so repeated load-finished callbacks
        // do not restart it.
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            return;
        }
        dismissTimer = Observable.interval(0, 1, timeUnit)
                .take(delayDismissTime, timeUnit)
                .map(aLong -> delayDismissTime - aLong)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        timeLeft = aLong;
                        LogUtils.d("V6H5Dialog", "delay dismiss timeLeft : " + aLong);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    timeLeft = 0;
                    dismiss();
                })
                .subscribe();
    }


    /**
     * 启动sonicSession，等待WebView加载
     */
    private void startSonicSession(@NonNull String url) {
        sonicSession = WebResourceLoader.startSession(appendOrientationParam(url));
    }

    private int getDialogHeight() {
        // In landscape the height matches the width, the screen's short side; in portrait the
        // window fills the height.
        return DisPlayUtil.isLandscape() ? Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) : WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 为url追加参数
     */
    @NotNull
    private String appendOrientationParam(@NonNull String url) {
        // Adds the current orientation as a query parameter unless the URL already contains the
        // text "orientation" anywhere. For example, "/page" in portrait becomes
        // "/page?orientation=portrait", and "/page?a=1" in landscape becomes
        // "/page?a=1&orientation=landscape".
        final String orientation = DisPlayUtil.isLandscape() ? "landscape" : "portrait";
        final StringBuilder sb = new StringBuilder(url);
        if (!url.contains("?")) {
            if (!url.contains("orientation")) {
                sb.append("?orientation=").append(orientation);
            }
        } else {
            if (!url.contains("orientation")) {
                sb.append("&orientation=").append(orientation);
            }
        }
        return sb.toString();
    }

}
