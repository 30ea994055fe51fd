/*
 * Shows a web page in a dialog with a loading view, an error view with refresh and back buttons,
 * and an optional timer that dismisses the dialog once the page finishes loading. Builder creates
 * it, attaches a JS callback and passes url, position, delay and unit to setDialogConfig before
 * show. onCreate inflates the layout, and initView wires the web view listener and calls
 * loadDialog. loadDialog tags the url with the orientation, starts a Sonic session and loads the
 * page; setLayout then sizes the window. dismiss destroys the session and cancels the timer;
 * onDestroy also releases the web view, activity reference and callback.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 用于展示H5的Dialog
 * 1，给定url
 * 2，给定展示位置"align(默认)，bottom"
 * 3，dialog的dismiss时销毁预加载会话
 * 4 jsCallback
 */
public class V6CommonH5Dialog extends AutoDismissDialog implements View.OnClickListener {

    /**
     * 展示在底部
     */
    public static final String POSITION_BOTTOM = "bottom";
    /**
     * 两侧居中，小窗模式
     */
    public static final String POSITION_ALIGN = "align";

    private CommonWebView webView;
    /**
     * 预加载会话
     */
    private SonicSession sonicSession;
    /**
     * 要加载的url
     */
    private String url;
    /**
     * 展示位置
     */
    private String position;
    /**
     * 页面加载完成后，启动一个定时消失任务
     * 值不大于0-不启动任务
     * 秒（默认）
     */
    private long delayDismissTime;
    /**
     * Unit for delayDismissTime; startDismissTimer replaces null with seconds.
     */
    private TimeUnit timeUnit;

    @Nullable
    private SixRoomJsCallbackImpl jsCallback;

    /**
     * Holds the auto-dismiss timer so dismiss and onDestroy can cancel it.
     */
    @Nullable
    private Disposable disposable;

    /**
     * Held weakly, so the dialog does not keep a destroyed activity alive; loadDialog only builds
     * its own JS callback while the activity is still reachable.
     */
    private WeakReference<Activity> activityRef;

    private ConstraintLayout errorLayout;

    private PlayerLoadingView loadingView;


    public V6CommonH5Dialog(@NonNull Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        activityRef = new WeakReference<>(activity);
    }


    private void initView() {
        webView = (CommonWebView) findViewById(R.id.web_view_h5);
        V6ImageView mIvError = (V6ImageView) findViewById(R.id.iv_h5_error);
        V6ImageLoader.getInstance().displayFromRes(mIvError, R.drawable.icon_h5_error);
        // Loading errors show the error view and hide both the web view and the spinner; a
        // finished load does the reverse and starts the dismiss timer.
        webView.getSixWebView().setOnSixRoomWebViewListener(new OnSixRoomWebViewListener() {
            @Override
            public void onLoadingError(IWebView iWebView, String url) {
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFinishUrl(IWebView iWebView, String url) {
                LogUtils.e("V6CommonH5Dialog", "onLoadingFinshUrl");
                startDismissTimer();
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
        // errorLayout and loadingView are looked up before loadDialog runs, because the listener
        // callbacks touch them once the page starts loading.
        errorLayout = (ConstraintLayout) findViewById(R.id.layout_error);
        findViewById(R.id.btn_refresh_url).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        loadingView = (PlayerLoadingView) findViewById(R.id.progressBar);
        // Uses the url and position stored by setDialogConfig, so that call must come before the
        // dialog is first shown.
        loadDialog(UrlUtils.generateUrl(url, position));
    }

    /**
     * Only stores values; nothing loads until onCreate runs on first show.
     */
    public void setDialogConfig(@NonNull String url, @NonNull String position,
                                long delayDismissTime, @Nullable TimeUnit timeUnit, @Nullable SixRoomJsCallbackImpl jsCallback) {
        this.url = url;
        this.position = position;
        this.delayDismissTime = delayDismissTime;
        this.timeUnit = timeUnit;
        this.jsCallback = jsCallback;
    }

    /**
     * 应用窗口的展示参数
     */
    private void setLayout() {
        Window window = getWindow();

        if (null == window) {
            return;
        }
        window.setAttributes(getDialogLayoutParams(window));
    }


    @Override
    public void dismiss() {
        // The window is dismissed first, then the preload session is destroyed and any pending
        // timer is disposed so it cannot fire on a closed dialog.
        super.dismiss();
        //dialog dismiss
        WebResourceLoader.destroySession(sonicSession);

        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_v6_common_h5);
        initView();
        // Layout runs after initView, once the content view exists.
        setLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling dismiss here also destroys the session and disposes the timer; the lines below
        // then release the web view, the activity reference and the JS callback.
        dismiss();

        WebResourceLoader.destroySession(sonicSession);
        if (webView != null) {
            webView.onDestroy();
        }

        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (null != activityRef) {
            activityRef.clear();
        }
        activityRef = null;

        if (null != jsCallback) {
            jsCallback.onDestroy();
            jsCallback = null;
        }
    }

    /**
     * 获取Dialog展示参数和位置
     *
     * @param window 将window作为参数传入，在setlayout配置时修改其属性
     */
    public WindowManager.LayoutParams getDialogLayoutParams(@NonNull
                                                                    Window window) {
        // Returns the window's own attribute object with width and height filled in, which
        // setLayout applies back to the same window.
        WindowManager.LayoutParams params = window.getAttributes();

        //根据横竖屏调整状态栏的显示状态
        if (DisPlayUtil.isLandscape()) {
            // In landscape the status bar is hidden by going fullscreen; in portrait the flag is
            // cleared so a reused window does not keep it.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Any position other than POSITION_BOTTOM, including null, falls back to centered gravity.
        if (TextUtils.equals(position, POSITION_BOTTOM)) {
            window.setGravity(Gravity.END);
        } else {
            //default
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        // Width is the shorter screen side: on a 1080 by 2340 screen it is 1080 in both
        // orientations.
        params.width = unregisterEvents();
        // Height is MATCH_PARENT in portrait; in landscape it is the shorter side, so a 2340 by
        // 1080 screen gives a 1080 by 1080 window.
        params.height = showIfActivityRunning();
        return params;

    }

    /**
     * @param targetUrl 要加载的url，设置了展示位置时追加横竖屏参数
     */
    public void loadDialog(@NonNull String targetUrl) {

        Uri.parse(targetUrl);
        // An orientation tag is added only when a position is set; an empty or null position
        // leaves the url unchanged.
        if (!TextUtils.isEmpty(this.position)) {
            if (DisPlayUtil.isLandscape()) {
                String orientation = "landscape";
                StringBuilder builder = new StringBuilder(targetUrl);
                // "?" decides whether the tag starts or extends the query: "page?id=1" in
                // landscape becomes "page?id=1&orientation=landscape", and "page" becomes
                // "page?orientation=portrait". A url that already contains "orientation" anywhere
                // is left as it is.
                if (targetUrl.contains("?")) {
                    if (!targetUrl.contains("orientation")) {
                        builder.append("&orientation=").append(orientation);
                    }
                } else {
                    if (!targetUrl.contains("orientation")) {
                        builder.append("?orientation=").append(orientation);
                    }
                }

                targetUrl = builder.toString();

            } else {

                String orientation = "portrait";
                StringBuilder builder = new StringBuilder(targetUrl);
                if (targetUrl.contains("?")) {
                    if (!targetUrl.contains("orientation")) {
                        builder.append("&orientation=").append(orientation);
                    }
                } else {
                    if (!targetUrl.contains("orientation")) {
                        builder.append("?orientation=").append(orientation);
                    }
                }

                targetUrl = builder.toString();
            }
        }


        // The session is started on the dev-checked url, but showUrl below loads the tagged url
        // itself.
        sonicSession = WebResourceLoader.startSession(UrlUtils.checkUrlForDev(targetUrl));
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // A callback passed in earlier, such as the one Builder supplies, is kept; a new one whose
        // finish dismisses this dialog is made only when none is set and the activity is still
        // reachable.
        if (null == jsCallback && null != activityRef && null != activityRef.get()) {
            jsCallback = new SixRoomJsCallbackImpl((Activity) activityRef.get()) {
                @Override
                public void finish() {
                    V6CommonH5Dialog.this.dismiss();
                }
            };
        }
        // The web view is bound to the Sonic client only when the session exists and has this
        // client type; otherwise the page loads without it.
        if (sonicSession != null && sonicSession.getSessionClient() instanceof SonicSessionClientImpl) {
            webView.setSonicSessionClient((SonicSessionClientImpl) sonicSession.getSessionClient());
        }

        webView.setSixRoomJsCallback(jsCallback);

        webView.showUrl(targetUrl);
    }

    /**
     * Forwards results to the web view, for example for pages that start other activities; it does
     * nothing before initView has run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(webView != null){
            webView.onActivityResult(requestCode,resultCode,intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_refresh_url == v.getId()) {
            // Refresh reloads through the web view only; the error and loading views change again
            // when the listener reports the next result.
            webView.refreshUrl();
        } else if (R.id.btn_back == v.getId()) {
            dismiss();
        }
    }

    public void setSixRoomJsCallback(SixRoomJsCallbackImpl sixRoomJsCallback) {
        this.jsCallback = sixRoomJsCallback;
    }


    /**
     * Defaults to the align position, no auto-dismiss and seconds as the unit.
     */
    public static class Builder {

        private String url;
        /**
         * align ,bottom
         */
        private String position = POSITION_ALIGN;
        /**
         * 值不大于0-不启动任务
         */
        private long delayDismissTime = 0;
        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private WeakReference<Activity> activityRef;
        private RoomActivityBusinessable businessActivity;
        /**
         * Kept after build so show and the JS callback's finish can reach the same dialog.
         */
        private V6CommonH5Dialog dialog;

        public Builder(@NonNull Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * 不能为null 或 "" ，否则不会展示
         */
        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public Builder setPosition(@Nullable String position) {
            this.position = position;
            return this;
        }

        /**
         * 设置自动消失时间
         */
        public Builder setDelayDismissTime(long delayDismissTime) {
            this.delayDismissTime = delayDismissTime;
            return this;
        }

        /**
         * 时间单位
         */
        public Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public V6CommonH5Dialog build() {

            // When the activity is gone or finishing, the last built dialog is returned, which is
            // null if build never succeeded.
            if (null == activityRef || null == activityRef.get() ||
                    activityRef.get().isFinishing()) {
                return dialog;
            }

            if (activityRef.get() instanceof RoomActivityBusinessable) {
                businessActivity = ((RoomActivityBusinessable) activityRef.get());
            }
            dialog = new V6CommonH5Dialog(activityRef.get());

            // This callback's finish dismisses the dialog only while it is showing; a
            // room-business activity, when the activity is one, is attached to it.
            SixRoomJsCallbackImpl jsCallback = new SixRoomJsCallbackImpl((Activity) activityRef.get()) {
                @Override
                public void finish() {
                    if (Builder.this.dialog != null && Builder.this.dialog.isShowing()) {
                        Builder.this.dialog.dismiss();
                    }
                }
            };

            if (null != businessActivity) {
                jsCallback.setRoomActivityBusiness(businessActivity);
            }

            dialog.setSixRoomJsCallback(jsCallback);

            // The same callback is also passed here, so loadDialog keeps it instead of creating
            // its own.
            dialog.setDialogConfig(url, position, delayDismissTime, timeUnit, jsCallback);

            return dialog;
        }

        /**
         * Builds on first call only; an empty url or a failed build means nothing is shown.
         */
        public void show() {
            if (dialog == null) {
                build();
            }
            if (TextUtils.isEmpty(url)) {
                LogUtils.e("V6CommonH5Dialog", "url is null");
                return;
            }
            if (dialog == null) {
                return;
            }

            dialog.show();
        }
    }


    /**
     * 配置宽度
     */
    private int unregisterEvents() {
        // Shorter of the screen's width and height, used as the window width.
        return Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }


    /**
     * 开启定时自动消失任务
     */
    private void startDismissTimer() {
        // The timer starts only for a positive delay; for example, with a delay of 5 and a null
        // unit it dismisses the dialog 5 seconds after the page finishes, if the dialog is still
        // showing then.
        if (0 < delayDismissTime) {
            if (null == timeUnit) {
                timeUnit = TimeUnit.SECONDS;
            }
            // The timer's value is delivered on the main thread, so dismiss runs on the UI thread.
            disposable = Flowable.timer(delayDismissTime, timeUnit).onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                    atLong -> {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
            ).subscribe();
        }
    }

    /**
     * 依据横竖屏得到对应的高度
     */
    private int showIfActivityRunning() {

        // Landscape uses the shorter screen side; portrait fills the parent height.
        return DisPlayUtil.isLandscape() ? Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) :
                ViewGroup.LayoutParams.MATCH_PARENT;

    }

    public interface OnV6CommonDialogStatusListener {
        void onShow();

        void onDismiss();
    }

}
