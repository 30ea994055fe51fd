/*
 * Bottom-anchored dialog that hosts a CommonGameWebView and loads an H5 game page in it. When it
 * is built from a BaseRoomActivity, it registers that activity as the web view's socket listener
 * and subscribes to the room's dismiss events on the bus. Pages call back through the JS bridge to
 * close the dialog or to ask for the player's bottom offset. Callers go through showDialog,
 * because show() creates the view that the URL loads into, and dismissing releases the web view
 * and the bus subscription through onDestroy.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.event.H5DialogDissmissEvent;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonGameWebView;

import com.common.base.autodispose.CommonObserver;
import com.common.base.ui.BaseBindingActivity;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class H5GameDialog extends AutoDismissDialog {
    private CommonGameWebView gameWebView;
    private String url;
    /**
     * Pixel distance from the bottom, turned into a percentage of the content height for the page.
     */
    private int bottomValue;
    Disposable disposable;
    /**
     * Null unless the constructor's context is a BaseRoomActivity; while null, socket registration
     * and the dismiss-event subscription are both skipped.
     */
    private BaseRoomActivity roomActivity;

    public H5GameDialog(@NonNull Context context, int bottomValue) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        if (context instanceof BaseRoomActivity) {
            roomActivity = ((BaseRoomActivity) context);
        }
        this.bottomValue = bottomValue;
    }

    private void initView() {
        gameWebView = findViewById(R.id.web_view_h5_game);
        if (roomActivity!=null){
            gameWebView.registerSocketListener(roomActivity);
        }
        gameWebView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(roomActivity) {
            @Override
            public void finish() {
                if (H5GameDialog.this.isShowing()) {
                    H5GameDialog.this.dismiss();
                }
            }

            @Override
            public String getPlayerBottom() {
                float height = BaseBindingActivity.topActivityProxy.getActivityContentViewHeight();
                float parentHeight = height;
                return bottomValue / parentHeight * 100 + "%";
            }
        });
    }

    private void setLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;

        // With BOTTOM gravity, y lifts the window 5 dp off the bottom edge; landscape uses a fixed
        // 420 dp wide column at full height, while portrait fills the screen.
        if (DisPlayUtil.isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.width = DensityUtil.dip2px(420);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.y = DensityUtil.dip2px(5);
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Each dismissal also runs onDestroy, which releases the web view and cancels the bus
        // subscription.
        super.dismiss();
        onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only sees inflated views.
        setContentView(R.layout.dialog_h5_game);
        setLayout();
        initView();
        if (roomActivity != null) {
            showIfActivityRunning();
        }
    }

    @Override
    public void onDestroy() {
        if (gameWebView != null) {
            gameWebView.onDestroy();
        }
        // The reference is cleared after disposing, so a repeated dismiss or destroy skips this
        // block.
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
            disposable = null;
        }

    }

    public void showDialog(String url) {
        this.url = url;
        // show() runs onCreate on the first call, so gameWebView exists before the URL is loaded
        // below.
        show();
        setCanceledOnTouchOutside(true);
        // An empty URL still shows the dialog but loads nothing into it.
        if (!TextUtils.isEmpty(this.url)) {
            gameWebView.showUrl(H5UrlUtil.generateH5Url(this.url, "bottom"));
        }
    }

    /* Dismisses the dialog when a dismiss event arrives on the room's bus */
    private void showIfActivityRunning() {
        // The stream is keyed by the room's holder id, so only dismiss events for this room
        // arrive; bindLifecycle ends it together with the dialog's lifecycle.
        V6RxBus.INSTANCE.toObservable(roomActivity.getHolderId(), H5DialogDissmissEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(@NonNull BaseEvent baseEvent) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.d("BaseRoomFragment", "registerRxEvent--onComplete---");
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        LogUtils.d("BaseRoomFragment", "registerRxEvent--onError---" + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // The handle is kept so onDestroy can cancel the subscription when the
                        // dialog is dismissed.
                        disposable = d;
                    }
                });
    }

}
