/*
 * Queues ordinary dynamic gift animations and hands them to observers one at a time through a
 * LiveData per type, including an mp4 channel. On API 24 and up it takes every bus gift except
 * those with dynamicPriority Integer.MAX_VALUE - 1, which GiftDynamicSpecialViewModel handles;
 * below API 24 it takes every bus gift. getDynamicGift is synchronized and rechecks the running
 * flag under the lock, so the bus thread and the io thread started by notifyCurrentAnimFinish
 * can't both poll and dispatch once the flag is clear. An empty poll posts false to durationData.
 */
package cn.v6.giftanim.viewmodel;

import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.MutableLiveData;

import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.processor.DynamicGIftQuene;
import cn.v6.giftanim.utils.ConfigModelWrap;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GiftDynamicViewModel extends BaseViewModel {

    private MutableLiveData<GiftDynamicBean> lotteryData = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> svgaData = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> h5Data = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> poseData = new MutableLiveData<>();
    private MutableLiveData<GiftDynamicBean> mp4Data = new MutableLiveData<>();
    private MutableLiveData<Boolean> durationData = new MutableLiveData<>();

    /**
     * Only gates bus intake; queued gifts are still dispatched while paused.
     */
    private boolean paused;
    private DynamicGIftQuene giftQueue = new DynamicGIftQuene();

    public GiftDynamicViewModel() {
    }


    public MutableLiveData<Boolean> getDurationData() {
        return durationData;
    }

    /**
     * Runs off the main thread, which is why every LiveData here is updated with postValue rather
     * than setValue.
     */
    @WorkerThread
    private synchronized void getDynamicGift() {

        // Rechecked under the lock because callers test the flag without it; if two calls race,
        // the second sees the flag already set and does nothing.
        if (!giftQueue.isAnimRuning()) {
            GiftDynamicBean giftDynamicBean = giftQueue.poll();

            if (giftDynamicBean != null) {
                giftQueue.notifyIsAnimRun(true);
                dispatchLiveData(giftDynamicBean);
            } else {
                durationData.postValue(false);
            }
        }

    }

    /**
     * Clears the running flag on the main thread, then does the poll and dispatch on an io thread.
     */
    @MainThread
    public void notifyCurrentAnimFinish() {
        giftQueue.notifyIsAnimRun(false);
        LogUtils.d("DynamicGift", "notifyCurrentAnimFinish");

        // 转到子线程执行
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                LogUtils.d("DynamicGift", "notifyCurrentAnimFinish getData");
                getDynamicGift();
                // The emitted value is only a signal; every observer method is empty and the work
                // is done inside subscribe.
                emitter.onNext("finish");
            }
        })
                .subscribeOn(Schedulers.io())
                .as(bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String myResult) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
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
                    if (!paused) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Skips exactly the priority that GiftDynamicSpecialViewModel accepts,
                            // so the two view models split the bus gifts between them.
                            if (gift.getDynamicPriority() != Integer.MAX_VALUE - 1) {
                                giftQueue.proccedGift(gift);
                                if (!giftQueue.isAnimRuning()) {
                                    getDynamicGift();
                                }
                            }


                        } else {
                            // Below API 24 there is no priority split, so every non-stick gift is
                            // queued here.
                            giftQueue.proccedGift(gift);
                            if (!giftQueue.isAnimRuning()) {
                                getDynamicGift();
                            }
                        }
                    }
                });

    }

    public void addOtherMsgGift(final Gift giftMsg) {

    }

    private void dispatchLiveData(GiftDynamicBean gift) {
        LogUtils.d("DynamicGift", "dispatchLiveData");

        // A bean whose type is none of "8", "7", "3", "1" or "9" is posted to no LiveData.
        if ("8".equals(gift.getType())) {
            svgaData.postValue(gift);
        } else if ("7".equals(gift.getType())) {
            lotteryData.postValue(gift);
        } else if ("3".equals(gift.getType())) {
            h5Data.postValue(gift);
        } else if ("1".equals(gift.getType())) {
            poseData.postValue(gift);
        } else if ("9".equals(gift.getType())) {
            // The shared config model is attached just before posting, so the mp4 observer
            // receives it with the bean.
            gift.setConfigModel(ConfigModelWrap.getInstance().getConfigModel());
            mp4Data.postValue(gift);
        }
    }

    /**
     * true stops new bus gifts being queued; it does not clear the queue, which cleanQuene does.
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

    public MutableLiveData<GiftDynamicBean> getMp4Data() {
        return mp4Data;
    }

}
