/*
 * Tracks which seats hold users and shows two effects on their RecyclerView items: a one-shot
 * Lottie "light" animation, and, outside blind-date mode, a per-second countdown label.
 * setRecyclerView must come first, then setData whenever the mic list changes.
 * showSelectSecondView stores the countdown list and starts a one-second interval, and each tick
 * calls refreshSecondCountdown, which decrements the stored beans in place and writes "Ns" into
 * each visible holder. Once every bean has ended or its seat is empty, the list is set to null and
 * the interval is disposed. secondBeans, seatUserMap and disposables are shared across the timer,
 * the setters and onDestory.
 */
package cn.v6.garnetro.manager;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.adapter.radioroom.RadioBlindDateAdapter;
import cn.v6.garnetro.adapter.radioroom.RadioSiteListAadpter;
import cn.v6.garnetro.bean.RadioLightBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.RadioSecondBean;
import cn.v6.garnetro.utils.BlindDataBeanUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 管理麦位点亮动画和倒计时显示
 */
public class RadioSecondLightManager {
    /**
     * Countdown entries, whose seconds are rewritten on every refresh; null means no countdown is
     * active.
     */
    private List<RadioSecondBean> secondBeans;
    /**
     * Holds at most one interval subscription, because startCountdown subscribes only when this is
     * empty.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Maps uid to seat string, and lookups use containsValue, so a seat counts as occupied if any
     * user maps to it; a repeated uid keeps only its last seat.
     */
    private HashMap<String, String> seatUserMap = new HashMap<>();
    private RecyclerView recyclerView;
    private boolean blindDateMode;//是否盲约模式
    private boolean specialSeatLayout;//是否麦位不同
    private BlindDataBeanUtils blindDataUtils;//麦位处理类

    public RadioSecondLightManager(Context context, boolean blindDateMode, boolean specialSeatLayout) {
        this.blindDateMode = blindDateMode;
        blindDataUtils = new BlindDataBeanUtils();
        // Seat ordering is initialised once per manager and is then used by getPositionBySeat in
        // blind-date mode.
        blindDataUtils.initSeizeSeats();//初始化一次
        this.specialSeatLayout = specialSeatLayout;
    }

    //清除定时器
    private void clearDisposables() {
        if (disposables != null) {
            // Disposal happens only when secondBeans is already null, so callers null the list
            // first; with a live list this call does nothing.
            if (secondBeans == null) {
                disposables.clear();
            }
        }
    }

    public void onDestory() {
        // Must precede clearDisposables, otherwise the clear is skipped and the interval keeps
        // ticking.
        secondBeans = null;
        clearDisposables();
    }

    public void setData(List<RadioMICListBean.RadioMICContentBean> list) {
        // The map is rebuilt from scratch, and entries with an empty uid are skipped so empty
        // seats never count as occupied.
        seatUserMap.clear();
        for (RadioMICListBean.RadioMICContentBean bean : list) {
            String seat = bean.getSeat();
            String uid = bean.getUid();
            if (!TextUtils.isEmpty(uid)) {
                seatUserMap.put(uid, seat);
            }
        }

        // Applies the new occupancy at once instead of waiting for a tick; like a tick, this also
        // takes one second off each counted seat.
        refreshSecondCountdown();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void showSelectLightView(RadioLightBean lightBean) {
        // Only occupied seats animate, and the seat string is parsed with Integer.valueOf, so a
        // non-numeric seat throws NumberFormatException.
        if (seatUserMap.containsValue(lightBean.getSeat())) {
            int position = Integer.valueOf(lightBean.getSeat());
            if (blindDateMode) {
                int showPosition = blindDataUtils.getPositionBySeat(position);//得到排序后的数值再显示
                // findViewHolderForAdapterPosition returns null for items not currently laid out,
                // in which case nothing plays.
                RadioBlindDateAdapter.RadioBindDateHolder holder = (RadioBlindDateAdapter.RadioBindDateHolder) recyclerView.findViewHolderForAdapterPosition(showPosition);
                if (holder != null) {
                    // Cancelling first makes a repeated light restart from the beginning.
                    if (holder.mlottieView.isAnimating()) {
                        holder.mlottieView.cancelAnimation();
                    }
                    holder.mlottieView.setVisibility(View.VISIBLE);
                    holder.mlottieView.playAnimation();
                    // The view is hidden when playback ends, so it is only visible while
                    // animating.
                    holder.mlottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            holder.mlottieView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            } else {
                // The normal layout maps the seat through toAdapterPosition instead of the
                // blind-date ordering.
                position = toAdapterPosition(lightBean.getSeat());
                RadioSiteListAadpter.MicListViewHolder holder = (RadioSiteListAadpter.MicListViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    if (holder.mlottieView.isAnimating()) {
                        holder.mlottieView.cancelAnimation();
                    }
                    holder.mlottieView.setVisibility(View.VISIBLE);
                    holder.mlottieView.playAnimation();
                    holder.mlottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            holder.mlottieView.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }
        }
    }


    public void showSelectSecondView(List<RadioSecondBean> list) {
        if (blindDateMode) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // The list is stored before the occupancy check so that a later setData can still refresh
        // it.
        secondBeans = list;
        if (seatUserMap == null || seatUserMap.isEmpty()) { //如果麦位无人 不需要执行
            return;
        }

        if (secondBeans == null) {
            clearDisposables();
            return;
        }

        int size = secondBeans.size();
        int endNum = 0;
        for (RadioSecondBean secondBean : secondBeans) {
            int second = CharacterUtils.convertToInt(secondBean.getSecond());
            // Seconds are parsed with CharacterUtils.convertToInt. For example, a list of "0" and
            // "-1" gives endNum 2 == size, so the countdown is stopped instead of started.
            if (second <= 0) {
                endNum++;
            }
        }
        if (size == endNum) {
            secondBeans = null;
            clearDisposables();
            return;
        }
        // The refresh runs immediately, so a bean at "10" shows "9s" right away, and the first
        // timer tick follows one second later; startCountdown does nothing if the interval already
        // runs.
        refreshSecondCountdown();
        startCountdown();

    }


    /**
     * The special layout shows seat 99 at 0; the normal one shows 99 (the host) at 1 and the
     * other seats 3 further on. A non-numeric seat throws NumberFormatException.
     */
    private int toAdapterPosition(String seatStr) {
        int seat = Integer.valueOf(seatStr);
        //传入的seat是真实seat值，要显示出来需要累加
        if (specialSeatLayout) {//特殊麦位布局
            if (seat == 99) {
                seat = 0;
            }
        } else {
            if (seat == 99) {//传入的seat为99 代表是主持seat为1，
                seat = 1;
            } else {
                // For example, seat "2" maps to position 5 in the normal layout, while the special
                // layout leaves every seat but 99 unchanged.
                seat += 3;
            }
        }
        return seat;
    }

    /**
     * A bean counts down only while its seat is occupied and its seconds are above zero: "5" shows
     * "4s" and is stored as "4". On the tick after it reaches "0" it falls into the else branch,
     * which hides the label and counts it as ended. A seat whose holder is not laid out is skipped
     * without being counted or decremented, which keeps the timer alive.
     */
    private void refreshSecondCountdown() {
        if (blindDateMode) {
            return;
        }
        if (secondBeans != null) {
            int size = secondBeans.size();
            int endNum = 0;
            for (RadioSecondBean bean : secondBeans) {
                String seatStr = bean.getSeat();
                if (seatUserMap.containsValue(seatStr) && CharacterUtils.convertToInt(bean.getSecond()) > 0) {
                    try {
                        int seat = toAdapterPosition(seatStr);
                        // The cast relies on the normal-layout adapter, which holds because
                        // blind-date mode returned above.
                        RadioSiteListAadpter.MicListViewHolder holder = (RadioSiteListAadpter.MicListViewHolder) recyclerView.findViewHolderForAdapterPosition(seat);
                        if (holder == null) {
                            continue;
                        }
                        if (holder.flItemSecond.getVisibility() != View.VISIBLE) {
                            holder.flItemSecond.setVisibility(View.VISIBLE);
                        }
                        int iSecond = CharacterUtils.convertToInt(bean.getSecond());
                        int nextSecond = iSecond - 1;
                        if (iSecond > 0) {
                            holder.tvItemSecond.setText(nextSecond + "s");
                            bean.setSecond(nextSecond + "");
                        } else {
                            holder.flItemSecond.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Catching Exception covers both NumberFormatException from
                        // toAdapterPosition and a failed holder cast.
                        e.printStackTrace();
                    }
                } else {

                    try {
                        int seat = toAdapterPosition(seatStr);

                        LogUtils.e("RadioSecondLightManager", "gone seat=" + seat);
                        // The instanceof check tolerates a different holder type, or none, at that
                        // position.
                        if (recyclerView.findViewHolderForAdapterPosition(seat) instanceof RadioSiteListAadpter.MicListViewHolder) {
                            RadioSiteListAadpter.MicListViewHolder holder = (RadioSiteListAadpter.MicListViewHolder) recyclerView.findViewHolderForAdapterPosition(seat);
                            if (holder != null) {
                                holder.flItemSecond.setVisibility(View.GONE);
                            }

                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    endNum++;
                }
            }

            // Example: with three beans all ended or on empty seats, endNum is 3, so the list is
            // cleared and the interval disposed.
            if (size == endNum) {
                secondBeans = null;
                clearDisposables();
            }
        }
    }

    private void startCountdown() {
        if (disposables.size() == 0) {
            // Ticks are observed on the main thread because refreshSecondCountdown touches views.
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the disposable here makes disposables non-empty, which
                            // blocks a second interval and lets clearDisposables stop this one.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            LogUtils.d("private", "time--");
                            refreshSecondCountdown();

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }
}
