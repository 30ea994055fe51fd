/*
 * Shows a free-gift heart icon with a stock-count badge and an optional image popup anchored above
 * it. setInfo sets the icon and calls updateNum, then, if the bean carries an icon URL, loads that
 * image's real size, sizes the popup from it and hides it after the bean's show time using a
 * CountDownTimer. The stored count gates touch input: the touch listener is installed only while
 * the count is above zero and an OnLoveGiftClick is set. That listener passes taps, multi-sends
 * and long presses to the GiftLoveHandle and the click callback. The popup and timer are torn down
 * on detach, popup click, countdown end or hideView, and the popup alone on a paused lifecycle.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.giftbox.view.TouchFrameLayout;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.PicPopupWindow;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.api.GiftLoveHandle;
import com.v6.room.bean.FreeGiftBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LoveGiftView extends TouchFrameLayout implements LifecycleObserver {
    private V6ImageView giftImage;          //心型
    private TextView freeGiftInfo;//免费礼物数量
    private V6ImageView popImage;
    private OnLoveGiftClick loveGiftClickListener;
    private PicPopupWindow popupWindow;
    private boolean showPop = true;
    private View.OnClickListener popupClickListener;
    private boolean loveTouchEnabled = false;
    public int index = 0;
    private AutoDisposeViewProvider autoDisposeProvider = new AutoDisposeViewProvider(this);
    private int number;


    private GiftLoveHandle giftLoveHandle;
    private CountDownTimer countDownTimer;


    public LoveGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_love_gift, this, true);
        giftImage = findViewById(R.id.iv_love_gift);
        freeGiftInfo = findViewById(R.id.tv_free_gift_info);
        popImage = findViewById(R.id.hide);

        showPop = (boolean) SharedPreferencesUtils.get("loveGift_showPop", true);
        LogUtils.d("LoveGiftView", "showPop: " + showPop);

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LoveGiftView.this.updatePopLocation();
            }
        });
    }


    /**
     * Returns the total of the first entry whose gift ID equals giftId, or 0 when the list is
     * null, giftId is empty, nothing matches or that total is not an integer. For example, entries
     * with totals "12" and "abc" yield 12 and 0 respectively.
     */
    public static int parseGiftNum(String giftId, List<RepertoryBean> repertoryBeanSet) {
        int gifTotal = 0;
        if (repertoryBeanSet != null && !TextUtils.isEmpty(giftId)) {
            for (int i = 0; i < repertoryBeanSet.size(); i++) {
                RepertoryBean repertoryBean = repertoryBeanSet.get(i);
                if (giftId.equals(repertoryBean.getGiftID())) {
                    try {
                        gifTotal = Integer.parseInt(repertoryBean.getGifTotal());
                        break;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A bad total stops the search instead of trying later duplicates of the
                        // same ID, so gifTotal stays 0.
                        break;
                    }
                }
            }
        }
        return gifTotal;
    }

    public int getNumber() {
        return number;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.e("LoveGiftView", "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e("LoveGiftView", "onDetachedFromWindow");
        // The timer is cancelled before the popup is hidden so its onFinish cannot fire on a
        // detached view; popupWindow itself is not reset to null.
        cancelCountDown();
        hidePopup();
        popupClickListener = null;
    }

    /**
     * Runs only if this view is added as an observer of a lifecycle; it dismisses the popup but
     * leaves the countdown running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        LogUtils.d("LoveGiftView", "onPause");
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @MainThread
    public void setInfo(FreeGiftBean bean, int repertoryCount) {
        // A null bean changes nothing; a bean without a new picture hides the whole view and its
        // popup.
        if (bean == null) {
            return;
        }

        String giftNewPic = bean.getGiftNewPic();
        if (TextUtils.isEmpty(giftNewPic)) {
            hideView();
            return;
        }

        String iconPic = bean.getIconPic();
        giftImage.setImageURI(bean.getGiftNewPic());
        updateNum(repertoryCount);

        // With no icon URL the popup is never requested, so only the icon and badge update.
        if (!TextUtils.isEmpty(iconPic)) {
            LogUtils.d("LoveGiftView", "load pop :" + iconPic);
            V6ImageLoader.getInstance().requestImageRealSize(iconPic, popImage,
                    DensityUtil.dip2px(180), DensityUtil.dip2px(72))
                    .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeProvider))
                    .subscribe(new Consumer<V6ImageInfo>() {
                        @Override
                        public void accept(V6ImageInfo imageInfo) throws Exception {
                            // The default fits width to 180 dp and scales height to keep the
                            // aspect ratio. If half the image width is at most 180, half the
                            // image's size is used in dp instead. For example, 300x120 gives
                            // 150x60 dp, and 600x240 gives 180x72 dp.
                            int w = DensityUtil.dip2px(180);
                            int h = DensityUtil.dip2px(imageInfo.h * 180f / imageInfo.w);
                            if (imageInfo.w / 2 <= 180) {
                                w = DensityUtil.dip2px(imageInfo.w / 2);
                                h = DensityUtil.dip2px(imageInfo.h / 2);
                            }
                            LogUtils.i("LoveGiftView", "V6ImageInfo w" + imageInfo.w + " h: " + imageInfo.h + "show w:" + w + " height h:" + h);

                            // The horizontal offset is the negated popup width times the bean's
                            // setpos, so a setpos of 0 leaves the popup unshifted.
                            showGiftPopup(w, h, iconPic, bean, (int) (-w * bean.getSetpos()));
                        }
                    });
        }
    }

    public void setOnLoveGiftClick(OnLoveGiftClick loveGiftClick) {
        this.loveGiftClickListener = loveGiftClick;
    }

    public void setPopupClickListener(View.OnClickListener popupClickListener) {
        this.popupClickListener = popupClickListener;
    }


    public void setStaticGiftManager(GiftLoveHandle giftLoveHandle) {
        this.giftLoveHandle = giftLoveHandle;
    }

    /**
     * Zero hides the badge, counts above 9999 show "9999+" (12345 shows "9999+"), and negative
     * counts are shown as is. Only positive counts enable touch.
     */
    @MainThread
    public void updateNum(int num) {
        this.number = num;
        setMaxClickTimes(number);
        LogUtils.d("LoveGiftView", "num:" + number);
        if (number == 0) {
            freeGiftInfo.setVisibility(GONE);
        } else {
            freeGiftInfo.setVisibility(VISIBLE);
            String text = this.number > 9999 ? "9999+" : String.valueOf(number);
            freeGiftInfo.setText(text);
        }
        toggleLoveTouch(number > 0);
    }

    /**
     * Called on every layout change so an open popup stays anchored to the heart image.
     */
    public void updatePopLocation() {
        if (popupWindow != null) {
            popupWindow.update(giftImage, getResources().getDimensionPixelSize(R.dimen.love_gift_size));
        }
    }


    /**
     * Exceptions from dismiss are caught and logged so teardown paths keep going. The field is
     * kept, so showPopupWindow never opens a second popup for this view.
     */
    private void hidePopup() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupLoveTouchListener() {
        setLoveTouchListener(new LoveTouchListener() {
            @Override
            public void longTouchEnd() {
                if (giftLoveHandle != null) {
                    // The count returned by the handle when the long press ends is what the
                    // listener is told to send.
                    int num = giftLoveHandle.endLongTouch();
                    if (loveGiftClickListener != null) {
                        LogUtils.e("LoveGiftView", "longTouchEnd" + num);
                        loveGiftClickListener.longTouchSendClick(num);
                    }
                }
            }

            @Override
            public void longTouchMoveCancle() {
                if (giftLoveHandle != null) {
                    giftLoveHandle.cancelLonTouch();
                }
            }

            @Override
            public void longTouchMoveDes(boolean shouldCancelSend) {
                if (giftLoveHandle != null) {
                    giftLoveHandle.showMoveUpDes(shouldCancelSend);
                }
            }

            @Override
            public void longTouchStart() {
                if (giftLoveHandle != null) {
                    giftLoveHandle.startLongTouch(number);
                }
            }

            @Override
            public void multiSendClick(int multiGiftNum) {
                LogUtils.e("LoveGiftView", "multiSendClick" + multiGiftNum);
                // A multi-send is allowed only when the requested amount does not exceed the
                // current stock; otherwise, or when no handle is set, an out-of-stock toast is
                // shown.
                if (giftLoveHandle != null && multiGiftNum <= number) {
                    giftLoveHandle.addLoveNumAnimator(multiGiftNum);
                    giftLoveHandle.addLoveGift(1);
                } else {
                    ToastUtils.showToast("库存礼物不足");
                }
            }

            @Override
            public void multiSendConfirmClick(int multiGiftNum) {
                LogUtils.e("LoveGiftView", "multiSendConfirmClick" + multiGiftNum);
                if (loveGiftClickListener != null) {
                    loveGiftClickListener.multiSendConfirmClick(multiGiftNum);
                }
            }

            @Override
            public void singTapClick() {
                LogUtils.e("LoveGiftView", "singTapClick");
                // The click callback fires only when a handle exists, after one gift has been
                // added.
                if (giftLoveHandle != null) {
                    giftLoveHandle.addLoveGift(1);
                    if (loveGiftClickListener != null) {
                        loveGiftClickListener.singTapClick();
                    }
                }
            }
        });
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Does nothing when the state is unchanged. Enabling silently fails while no click listener is
     * set, leaving loveTouchEnabled false so a later updateNum with a positive count tries again.
     */
    private void toggleLoveTouch(boolean enable) {
        if (enable == loveTouchEnabled) {
            return;
        }
        if (enable) {
            if (loveGiftClickListener != null) {
                setupLoveTouchListener();
                loveTouchEnabled = true;
            }
        } else {
            removeLoveTouchListener();
            loveTouchEnabled = false;
        }
    }

    private void showGiftPopup(int w, int h, String url, FreeGiftBean bean, int offset) {
        showPopupWindow(w, h, url, bean.getShowTm(), offset);
    }


    /**
     * Creates and shows the popup only while none exists, then starts its countdown and records a
     * show event. Clicking it closes the popup only if a popup click listener is set.
     */
    private void showPopupWindow(int w, int h, String url, long showTm, int offset) {
        if (popupWindow == null) {
            popupWindow = new PicPopupWindow(getContext(), w, h, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupClickListener != null) {
                        popupClickListener.onClick(v);
                        cancelCountDown();
                        hidePopup();
                    }
                }
            });

            popupWindow.showTopPopXOffset(giftImage, url, getResources().getDimensionPixelSize(R.dimen.love_gift_size), offset);
            startCountDown(showTm);
            StatiscProxy.setEventFreeGiftShow();
        }
    }

    /**
     * showTm is in seconds, so 5 gives a 5000 ms timer. The tick interval equals the total, so
     * only onFinish matters. A value of zero or less leaves the popup open until another path
     * hides it, and an existing timer is never replaced.
     */
    private void startCountDown(long showTm) {
        LogUtils.d("LoveGiftView", "倒计时剩余时间 秒: " + showTm);
        if (countDownTimer == null && showTm > 0) {
            countDownTimer = new CountDownTimer(showTm * 1000, showTm * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //do nothing
                }

                @Override
                public void onFinish() {
                    LogUtils.d("LoveGiftView", "onFinish hidePopup");
                    hidePopup();
                }
            }.start();
        }
    }


    /**
     * Hides the view and its popup together.
     */
    private void hideView() {
        setVisibility(GONE);
        hidePopup();
    }

    /**
     * Callbacks for sending: the long-press result count, a single tap, and a confirmed multi-send
     * amount.
     */
    public interface OnLoveGiftClick {
        void longTouchSendClick(int number);

        void singTapClick();

        void multiSendConfirmClick(int multiClickNum);
    }
}
