/*
 * Queues special dynamic gift animations and hands them to observers one at a time through a
 * LiveData per animation type. Bus gifts are taken only on API 24 and up and only when
 * dynamicPriority is Integer.MAX_VALUE - 1; gifts also arrive through addOtherMsgGift. The queue's
 * running flag serialises playback: getDynamicGift polls and sets it, and the view must call
 * notifyCurrentAnimFinish to clear it and pull the next; an empty poll posts false to
 * durationData.
 */
package cn.v6.giftanim.viewmodel;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.processor.DynamicGIftQuene;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.V6RxBus;

import io.reactivex.schedulers.Schedulers;

public class GiftDynamicSpecialViewModel extends BaseViewModel {

    private MutableLiveData<GiftDynamicBean> lotteryData = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> svgaData = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> h5Data = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> poseData = new MutableLiveData<>();
    private MutableLiveData<Boolean> durationData = new MutableLiveData<>();

    /**
     * Only gates intake of new gifts; queued gifts are still polled and dispatched while paused.
     */
    private boolean paused;
    private DynamicGIftQuene giftQueue = new DynamicGIftQuene();

    public GiftDynamicSpecialViewModel() {
    }


    public MutableLiveData<Boolean> getDurationData() {
        return durationData;
    }


    public void registerDynamicGift() {
        LogUtils.d("DynamicGift", "registerDynamicGift");
        V6RxBus.INSTANCE.toObservable(getHolderId(), Gift.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(gift -> {
                    LogUtils.d("DynamicGift", "receice gift event");
                    // Gifts found by checkIsStickGift are dropped before any queueing.
                    if (MultiGiftWhiteListManager.checkIsStickGift(gift.getId())) return;
                    if (!paused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The exact complement of GiftDynamicViewModel, which takes every other
                        // priority on API 24 and up, so each gift goes to one of the two.
                        if (gift.getDynamicPriority() == Integer.MAX_VALUE - 1) {
                            giftQueue.proccedGift(gift);
                            if (!giftQueue.isAnimRuning()) {
                                getDynamicGift();
                            }
                        }
                    }
                });

    }


    /**
     * Called from the bus thread and from whatever thread calls addOtherMsgGift or
     * notifyCurrentAnimFinish; the flag is set before dispatch so later arrivals only queue.
     */
    public void getDynamicGift() {
        GiftDynamicBean giftDynamicBean = giftQueue.poll();
        if (giftDynamicBean != null) {
            giftQueue.notifyIsAnimRun(true);
            dispatchLiveData(giftDynamicBean);
        } else {
            durationData.postValue(false);
        }

    }

    public void addOtherMsgGift(final Gift gift) {
        if (!paused) {
            // Gifts with a lottie images path are added through addGift, all others through
            // proccedGift.
            if (!TextUtils.isEmpty(gift.getLottieImagesPath())) {
                giftQueue.addGift(gift);
            } else {
                giftQueue.proccedGift(gift);
            }
            if (!giftQueue.isAnimRuning()) {
                getDynamicGift();
            }
        }
    }

    public void notifyCurrentAnimFinish() {
        giftQueue.notifyIsAnimRun(false);
        getDynamicGift();
    }


    private void dispatchLiveData(GiftDynamicBean gift) {
        LogUtils.d("DynamicGift", "dispatchLiveData");

        // A bean whose type is none of "8", "7", "3" or "1" is posted to no LiveData.
        if ("8".equals(gift.getType())) {
            svgaData.postValue(gift);
        } else if ("7".equals(gift.getType())) {
            lotteryData.postValue(gift);
        } else if ("3".equals(gift.getType())) {
            h5Data.postValue(gift);
        } else if ("1".equals(gift.getType())) {
            poseData.postValue(gift);
        }
    }

    /**
     * true stops new gifts being queued; it does not clear the queue, which cleanQuene does.
     */
    public void susPend(boolean puase) {
        this.paused = puase;
    }

    public void cleanQuene() {
        giftQueue.clean();
    }

    public MutableLiveData<GiftDynamicBean> getLotteryData() {
        return lotteryData;
    }

    public MutableLiveData<GiftDynamicBean> getSvgaData() {
        return svgaData;
    }

    public MutableLiveData<GiftDynamicBean> getH5Data() {
        return h5Data;
    }

    public MutableLiveData<GiftDynamicBean> getPoseData() {
        return poseData;
    }

}
