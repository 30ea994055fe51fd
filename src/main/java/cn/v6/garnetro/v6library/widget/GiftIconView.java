/*
 * Shows an image button that can pop up a one-time guide bubble above itself, tracking progress in
 * the shared preference "loveGift_tip". That preference is set to 1 once the bubble has shown, and
 * saveGuideShowState sets it to 2. When a view is built while the stored state is still 0, it
 * subscribes to LoveTipEvent on the bus scoped to its activity, and that event triggers showTip.
 * The bubble closes on a click of this view, a click on the bubble itself, or after 15 seconds.
 * Layout changes move an open bubble so it follows the view's width.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.LoveTipEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * @Description 礼物按钮 控件，附带新手引导气泡显示
 */
public class GiftIconView extends AppCompatImageView {

    private AutoDisposeViewProvider lifecycleProvider;
    private PicPopupWindow tipPopup;
    private boolean tipShowing = false;
    private int tipState;

    public GiftIconView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Each click first dismisses the bubble and then forwards to l. A null listener still
        // installs this wrapper, so clicks keep closing the bubble.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTip();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }

    public static void saveGuideShowState() {
        // Marks the guide as finished for every instance. Once any instance rereads the
        // preference, showGiftDialogGuide returns false, because that method only returns true for
        // state 1.
        SharedPreferencesUtils.put("loveGift_tip", 2);
    }

    public GiftIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public boolean showGiftDialogGuide() {
        // The preference is reread until state 2 has been cached. For example, if instance A shows
        // its bubble and stores 1, instance B with a cached 0 reads 1 here and returns true.
        if (tipState != 2) {
            tipState = (int) SharedPreferencesUtils.get("loveGift_tip", 0);
        }
        return tipState == 1;
    }

    /**
     * 爱心礼物提示
     */
    private void showTip() {
        // tipShowing is never cleared in this class, so each instance shows the bubble at most
        // once even if several LoveTipEvents arrive.
        if (tipShowing) {
            LogUtils.w("LoveGift", "GiftIconView tip 已显示");
            return;
        }
        LogUtils.w("LoveGift", "GiftIconView showTip");
        tipShowing = true;
        int tipW = DensityUtil.dip2px(120);
        int tipH = DensityUtil.dip2px(38);
        String bgUrl = UrlUtils.getStaticDrawablePath("love_notice_tip.png");
        showTipPopup(tipW, tipH, bgUrl, 15);
        // Storing 1 means views built later read a nonzero state in initView and never subscribe
        // for the event.
        SharedPreferencesUtils.put("loveGift_tip", 1);
        tipState = 1;
    }

    private void initView(Context context) {
        lifecycleProvider = new AutoDisposeViewProvider(this);
        tipState = (int) SharedPreferencesUtils.get("loveGift_tip", 0);
        if (tipState == 0) {
            // The context must be a BaseFragmentActivity, otherwise this cast throws
            // ClassCastException. The activity's holder id scopes the bus subscription to that
            // activity.
            BaseBindingActivity activity = (BaseFragmentActivity) context;
            // Events are moved to the main thread because showTip touches views. The subscription
            // is disposed together with the view through lifecycleProvider.
            V6RxBus.INSTANCE.toObservable(activity.getHolderId(), LoveTipEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            LogUtils.w("LoveGift", "GiftIconView RxBus dispose");
                        }
                    })
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                    .subscribe(event -> showTip());
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final int width = right - left;
                updateTipPosition(width);
            }
        });
    }

    public GiftIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 更新气泡tip的位置
     */
    private void updateTipPosition(int imgWidth) {
        if (tipPopup != null) {
            tipPopup.update(this, imgWidth);
        }
    }

    private void showTipPopup(int tipW, int tipH, String bgUrl, long delaySec) {
        // Only the first call creates and shows the popup. tipPopup is never reset to null, so
        // later calls do nothing.
        if (tipPopup == null) {
            tipPopup = new PicPopupWindow(getContext(), tipW, tipH, (View v) -> dismissTip());
            tipPopup.showTopPop(this, bgUrl, getWidth());
            // delaySec is in seconds, so the 15 passed by showTip becomes a 15000 ms delay.
            postDelayed(()->dismissTip(), delaySec * 1000);
        }
    }

    private void dismissTip() {
        if (tipPopup != null) {
            // Exceptions from dismiss are caught and printed, so dismissTip can run more than once
            // (click, bubble tap, timeout) without crashing.
            try {
                tipPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 新手引导礼物id
    public String getGuideGiftId() {
        return "1419";
    }

}
