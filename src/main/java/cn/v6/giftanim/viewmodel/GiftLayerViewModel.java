/*
 * Runs a fixed number of on-screen gift tracks. Gifts from the bus either merge into a matching
 * serial combo already on a track or go to the processing chain's queues. A 500 ms timer moves
 * queued gifts onto free or expired tracks. tracks holds, per track, the ticks since it was last
 * filled, so elapsed time is period times that count. bar.data holds what each track shows, and
 * both arrays share indexes. Every change mutates the one GiftBar and posts it through mLiveData.
 * init must run first, since both subscriptions and all other state are created there.
 */
package cn.v6.giftanim.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.giftanim.bean.GiftLayerData;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.giftanim.processor.ProcessChainImp;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class GiftLayerViewModel extends BaseViewModel {
    private static final String TAG = "GiftLayerViewModel";
    //累加频率
    private static int period = 500;
    /**
     * Track count used for the tick counters and, through the GiftBar constructor, for the display
     * array; init overwrites it with any positive value.
     */
    private static int trackCount = 2;
    private ProcessChainImp chain;
    private GiftBar bar;
    /**
     * Per-track tick counts since the track was last filled or merged into; index i pairs with
     * bar.data[i].
     */
    private volatile long[] tracks;
    /**
     * Number of tracks changed during the current tick; the bar is posted only when this is above
     * zero.
     */
    private int frashCount;
    private boolean init = false;
    public MutableLiveData<GiftBar> mLiveData;

    /**
     * True while either the self queue or the general queue still holds a gift.
     */
    private boolean hasGift() {
        return chain.getSelfQueue().size() > 0 || chain.getQueue().size() > 0;
    }

    /**
     * Only the first call has an effect, and a trackCount of zero or less keeps the current value,
     * which is 2 by default. The counter array and GiftBar are built after the count is set, so
     * their lengths agree.
     */
    public void init(int trackCount, String userId) {
        if (init) return;
        init = true;
        if (trackCount > 0) {
            this.trackCount = trackCount;
        }
        tracks = new long[this.trackCount];
        bar = new GiftBar();
        mLiveData = new MutableLiveData<>(bar);
        chain = new ProcessChainImp();
        chain.setPassUid(userId);
        Observable
                .interval(period, period, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .doOnNext(ok -> {
                    // Each tick ages every track by one, so a track filled 8 ticks ago has shown
                    // for 8 × 500 = 4000 ms, which is exactly a grade 2 showTime.
                    for (int i = 0; i < tracks.length; i++) {
                        tracks[i]++;
                    }
                    frashCount = 0;
                    GiftBar giftBar = GiftLayerViewModel.this.bar;
                    GiftLayerData[] data = giftBar.data;
                    // Per track, in order: an empty track is filled if any gift waits. A full
                    // track whose time has reached showTime is refilled or emptied. A cancelable
                    // gift shown for at least 1000 ms (two ticks) is replaced when another gift
                    // waits. Otherwise the track keeps its gift.
                    for (int i = 0; i < data.length; i++) {
                        GiftLayerData trackData = data[i];
                        if (trackData == null) {
                            // 轨道空闲且队列有礼物 填充
                            if (hasGift()) {
                                frashCount++;
                                fillTrackData(data, i);
                            }
                            continue;
                        }
                        //礼物展示完毕 处理后续
                        if (period * tracks[i] >= trackData.showTime) {
                            LogUtils.i(TAG, trackData.showTime + " ms ｜ 第 " + i + " 条 显示完毕 处理后续数据");
                            frashCount++;
                            GiftLayerViewModel.this.fillTrackData(data, i);
                            continue;
                        }
                        //礼物显示 可以取消 &&展示大于1s && 有可取消礼物 处理后续
                        if (trackData.cancelable && period * tracks[i] >= 1000 && hasGift()) {
                            LogUtils.w(TAG, trackData.showTime + " ms ｜ 第 " + i + " 条 1s显示处理 显示完毕 处理后续数据");
                            frashCount++;
                            GiftLayerViewModel.this.fillTrackData(data, i);
                            continue;
                        }
                        //礼物显示 不可以取消
                    }
                    // Posts the same GiftBar instance each time; its array is changed in place.
                    if (frashCount > 0) {
                        mLiveData.postValue(giftBar);
                        LogUtils.e(TAG, "post: " + giftBar.toString());
                    }
                })
                .as(bindLifecycle())
                .subscribe();
        V6RxBus.INSTANCE.toObservable(getHolderId(), Gift.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(
                        data -> {
                            // Only gifts flagged as user signals are handled; a serial combo that
                            // matches a shown track updates that track, and anything else goes to
                            // the chain.
                            if (data.isUserSignal()) {
                                LogUtils.d(TAG, "accept groupNum: " + data.getGroupnum());
                                if (!tryMergeSerial(data)) {
                                    LogUtils.d(TAG, "非连送加如队列 ");
                                    chain.handle(data);
                                }
                            }
                        }
                );
    }

    /**
     * Clears both queues, blanks every track, then posts the empty bar; before init the fields are
     * null and nothing happens. Tick counters are left as they are, and each is zeroed again when
     * its track is next filled.
     */
    public void reset(String userId) {
        if (chain != null) {
            chain.setPassUid(userId);
            chain.getSelfQueue().clear();
            chain.getQueue().clear();
        }
        if (mLiveData != null && bar != null) {
            Arrays.fill(bar.data, null);
            mLiveData.postValue(bar);
        }
    }

    /**
     * The value num × price decides the grade, the show time and whether the gift may be cut
     * short. For example, num 10 at price 520 gives 5200, which is grade 2 and 4000 ms, and the
     * gift is not cancelable since 5200 exceeds 100. numGrade also multiplies by the group number.
     */
    private GiftLayerData buildGiftData(Gift giftBean) {
        GiftLayerData data = new GiftLayerData();
        data.grade = amountGrade(giftBean.getNum() * NumUtils.parseInt(giftBean.getPrice()));
        data.isSerial = giftBean.getGroupnum() > 1;
        data.fromUid = String.valueOf(giftBean.getFid());
        data.toUid = String.valueOf(giftBean.getTid());
        data.giftId = giftBean.getId();
        data.giftNum = String.valueOf(giftBean.getNum());
        data.fromName = giftBean.getFrom();
        data.numGrade = numGradeOf(giftBean.getNum() * NumUtils.parseInt(giftBean.getPrice()) * giftBean.getGroupnum());
        data.giftUrl = GiftImageUtils.getDensityUrl(giftBean);
        data.toName = giftBean.getTo();
        data.serialNum = giftBean.getGroupnum();
        data.giftName = giftBean.getTitle();
        data.cancelable = giftBean.getNum() * NumUtils.parseInt(giftBean.getPrice()) <= 100;
        data.tm = System.currentTimeMillis();
        data.showTime = showDurationOf(data.grade);
        data.serialId = giftBean.getCountinueId();
        return data;
    }

    /**
     * A gift with a group number above 1 merges into a shown track when the continue id, sender,
     * receiver, gift item and count all match. The track's counter is zeroed so its show time
     * restarts, and its serial number and numGrade are updated. Returns false when nothing
     * matches, so the caller queues the gift.
     */
    private boolean tryMergeSerial(Gift gift) {
        if (gift == null || gift.getGroupnum() <= 1) return false;
        GiftBar giftBar = this.bar;
        if (giftBar == null) return false;
        GiftLayerData[] items = giftBar.data;
        for (int i = 0; i < items.length; i++) {
            GiftLayerData bs = items[i];
            if (bs != null) {
                //resetTrack
                if (gift.getCountinueId() == bs.serialId && gift.getFid() == NumUtils.parseInt(bs.fromUid)
                        && gift.getTid() == NumUtils.parseInt(bs.toUid)
                        && gift.getItem() == NumUtils.parseInt(bs.giftId)
                        && gift.getNum() == NumUtils.parseInt(bs.giftNum)) {
                    tracks[i] = 0;
                    bs.serialNum = gift.getGroupnum();
                    // Example: num 10, price 100 and group 20 give 20000, which is numGrade 2.
                    bs.numGrade = numGradeOf(gift.getNum() * NumUtils.parseInt(gift.getPrice()) * gift.getGroupnum());
                    mLiveData.postValue(giftBar);
                    LogUtils.e(TAG, "连送 post: " + giftBar.toString());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Track 0 takes from the self queue first, then the general queue; other tracks use only the
     * general queue, so self-queue gifts appear only on track 0. With nothing to take, the track
     * is emptied. A filled track's counter restarts at 0.
     */
    private void fillTrackData(GiftLayerData[] items, int index) {
        if (index == 0) {
            Gift gift = chain.getSelfQueue().poll();
            if (gift == null) {
                gift = chain.getQueue().poll();
            }
            if (gift != null) {
                items[0] = buildGiftData(gift);
                tracks[0] = 0;
            } else {
                items[0] = null;
            }
        } else {
            Gift gift = chain.getQueue().poll();
            if (gift != null) {
                items[index] = buildGiftData(gift);
                tracks[index] = 0;
            } else {
                items[index] = null;
            }
        }
    }

    /**
     * Bands the amount: under 1000 is 1, under 10000 is 2, under 100000 is 3, and anything else is
     * 4.
     */
    private int amountGrade(int amount) {
        if (amount < 1000) {
            return 1;
        } else if (amount < 10000) {
            return 2;
        } else if (amount < 100000) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Bands the amount into 1, 2 or 3, with cut points at 10000 and 100000.
     */
    private int numGradeOf(int amount) {
        if (amount < 10000) {
            return 1;
        } else if (amount < 100000) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Maps grades 1 to 4 to 1500, 4000, 6000 and 8000 ms; any other grade falls back to 1500.
     */
    private long showDurationOf(int grade) {
        long showTime = 1500;
        switch (grade) {
            case 1:
                showTime = 1500;
                break;
            case 2:
                showTime = 4000;
                break;
            case 3:
                showTime = 6000;
                break;
            case 4:
                showTime = 8000;
                break;
        }
        return showTime;
    }

    /**
     * Holder posted to observers; its array length is read from trackCount when it is constructed.
     */
    public static class GiftBar {
        public GiftLayerData[] data;

        public GiftBar() {
            data = new GiftLayerData[trackCount];
        }

        @Override
        public String toString() {
            return "GiftBar{" +
                    "data=" + Arrays.toString(data) +
                    '}';
        }
    }
}
