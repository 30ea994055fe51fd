/*
 * Shows a room overlay with three layers that share one container, clFollowWind. The first is a
 * follow card that slides in from the right, runs a seconds countdown and slides out to the left.
 * The second is a FIFO queue of hold-fists cards, each shown for its own duration. The third is a
 * danmaku surface fed through DanmuControl. clearFlyScreen hides the container only when
 * flyScreentActive is false and no hold-fists card is current or queued, unless forced. Hosts
 * forward onPause, onResume and onDestroy, and set a FollowWindClickListener to receive follow,
 * hold-fists and close clicks.
 */
package cn.v6.bulletchat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.bulletchat.danmu.DanmuControl;
import cn.v6.bulletchat.model.DanmuBean;
import cn.v6.bulletchat.model.FistDanmuBean;
import cn.v6.bulletchat.utils.DpOrSp2PxUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.enjoy.bulletchat.R;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * 进房跟随飞屏
 */
@SuppressLint("ViewConstructor")
public class FollowWindView extends ConstraintLayout {

    private Context context;

    private View clFollowWind;

    private TextView tvCloseFlyScreen;

    private V6ImageView ivFollowWindAuthorHead;

    private ImageView ivFollowWindBg;

    private TextView tvFollowWindAuthorName;

    private TextView tvFollowWindAuthorContent;

    private DanmuControl danmuControl;

    private DanmakuSurfaceView danmakuView;

    private ConstraintLayout clFollowWindAuthorContent;

    private TextView tvX;

    private TextView tvFollowWindCount;

    private int bulletChatCount = 0;

    private TextView tvFollowWindBtn;

    private TextView tvTimeCountdown;

    private TextView tvFollowWindText;

    private FollowWindClickListener clickListener;

    private int screenWidth;

    /**
     * Seconds left in the running countdown, rewritten on each tick; it reaches 0 on the last
     * tick.
     */
    private long remainingSeconds;

    /**
     * Subscription of the current countdown. It is disposed before a new fly screen starts and in
     * resetFlyScreen, so an old timer cannot hide a newer card.
     */
    private Disposable countdownDisposable;

    /**
     * Id of the follow card on screen, passed to onCloseViewListener; it is left unchanged when
     * showFollowWindFlyScreen returns early.
     */
    private String currentFlyId;

    /**
     * Lets hideFollowWindFlyScreen run only once per card, even when a close tap and the countdown
     * end both call it. resetFlyScreen clears it after the exit animation.
     */
    private boolean flyScreenHidden;
    /**
     * 当前显示中的抱拳
     */
    private HoldFistsBean currentHoldFists;

    /**
     * Beans with status "2" that arrive while another card is showing wait here; showNextHoldFists
     * takes them from index 0.
     */
    private List<HoldFistsBean> pendingHoldFists = new ArrayList<>();

    private View rlHoldFists;

    private V6ImageView ivFistHead;

    private TextView tvFistName;

    private TextView tvFistGift;

    private TextView tvFistHold;

    public interface FollowWindClickListener {

        void onClickFollowListener();

        void onClickHoldFists(HoldFistsBean currentHoldFists);

        void onCloseViewListener(String flyScreenId);
    }

    public FollowWindView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * True while a card is shown or waiting, which stops a non-forced clearFlyScreen from hiding
     * the shared container.
     */
    private boolean isHoldFistsBusy() {
        return currentHoldFists != null || pendingHoldFists.size() > 0;
    }

    /**
     * currentHoldFists is cleared first so that the following showNextHoldFists and clearFlyScreen
     * no longer count this card as busy.
     */
    private void hideHoldFists() {
        currentHoldFists = null;
        rlHoldFists.setVisibility(GONE);
        ObjectAnimator holdFistsAnimator = createTranslationAnimator(rlHoldFists, 0, -screenWidth, 250, new DecelerateInterpolator());
        holdFistsAnimator.start();
    }

    /**
     * Full display width in pixels, used as the slide distance for every enter and exit animation.
     */
    private void initScreenWidth() {
        screenWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True from showFollowWindFlyScreen until hide or reset. Together with the hold-fists state it
     * decides whether the container may be hidden.
     */
    boolean flyScreenActive = false;

    private void bindClickListeners() {
        tvCloseFlyScreen.setOnClickListener(view -> {
            hideFollowWindFlyScreen();
            if (clickListener != null && !TextUtils.isEmpty(currentFlyId)) {
                clickListener.onCloseViewListener(currentFlyId);
            }
        });

        // The button is greyed for 1000 ms after a click and then re-enabled; without a listener
        // nothing happens.
        tvFollowWindBtn.setOnClickListener(view -> {
            if (clickListener != null) {
                disableFollowButton();
                clickListener.onClickFollowListener();
                tvFollowWindBtn.postDelayed(() -> setFollowButtonEnabled(true), 1000);
            }
        });

        // 抱拳按钮，3秒内不可重复点击
        tvFistHold.setOnClickListener(view -> {
            // The button is disabled even with no listener or card, so every tap locks it for 3000
            // ms.
            tvFistHold.setEnabled(false);
            if (clickListener != null && currentHoldFists != null) {
                clickListener.onClickHoldFists(currentHoldFists);
            }
            tvFistHold.postDelayed(() -> tvFistHold.setEnabled(true), 3000);
        });
    }

    private void findViews() {
        clFollowWind = findViewById(R.id.cl_follow_wind);
        tvCloseFlyScreen = findViewById(R.id.tv_close_fly_screen);
        ivFollowWindAuthorHead = findViewById(R.id.iv_follow_wind_author_head);
        ivFollowWindBg = findViewById(R.id.iv_follow_wind_bg);
        tvFollowWindAuthorName = findViewById(R.id.tv_follow_wind_author_name);
        tvFollowWindAuthorContent = findViewById(R.id.tv_follow_wind_author_content);
        // DanmuControl gets the application context rather than this view's context.
        danmuControl = new DanmuControl(context.getApplicationContext());
        danmakuView = findViewById(R.id.danmakuView);
        // Drawing the surface on top with a translucent format lets the danmaku layer overlay the
        // window with a see-through background.
        danmakuView.setZOrderOnTop(true);
        danmakuView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        danmuControl.setDanmakuView(danmakuView);
        clFollowWindAuthorContent = findViewById(R.id.cl_follow_wind_author_content);

        tvX = findViewById(R.id.tv_x);
        tvFollowWindCount = findViewById(R.id.tv_follow_wind_count);
        tvFollowWindBtn = findViewById(R.id.tv_follow_wind_btn);
        tvTimeCountdown = findViewById(R.id.tv_time_countdown);
        tvFollowWindText = findViewById(R.id.tv_follow_wind_text);

        ivFistHead = findViewById(R.id.iv_fist_head);
        rlHoldFists = findViewById(R.id.rl_hold_fists);
        tvFistName = findViewById(R.id.tv_fist_name);
        tvFistGift = findViewById(R.id.tv_fist_gift);
        tvFistHold = findViewById(R.id.tv_fist_hold);
    }

    /**
     * Runs when a card's time ends. It shows the oldest queued card, or, when the queue is empty,
     * tries a non-forced clear that keeps the container while the follow card is active.
     */
    private void showNextHoldFists() {
        if (pendingHoldFists.size() > 0) {
            HoldFistsBean holdFistsBean = pendingHoldFists.remove(0);
            showHoldFists(holdFistsBean);
        } else {
            clearFlyScreen(false);
        }
    }

    private void resetCountdownViews() {
        tvFollowWindBtn.setVisibility(VISIBLE);
        tvTimeCountdown.setVisibility(VISIBLE);
        tvFollowWindText.setVisibility(VISIBLE);
    }

    public void addHoldFists(HoldFistsBean holdFistsBean) {
        String status = holdFistsBean.getStatus();
        // Only status "2" means show. Any other status is just logged, and a card already showing
        // or queued stays as it is.
        boolean isShow = "2".equals(status);
        LogUtils.d("FollowWindView", String.format("status %s 抱拳view: %s", status, holdFistsBean.toString()));
        // 如果有抱拳在显示中
        if (currentHoldFists != null) {
            // 需要显示
            if (isShow) {
                pendingHoldFists.add(holdFistsBean);
            } else {
                LogUtils.e("FollowWindView", "显示中 需清除 抱拳: " + holdFistsBean.toString());
            }
        } else {
            // 没有抱拳在显示中
            // 需显示
            if (isShow) {
                showHoldFists(holdFistsBean);
            } else {
                LogUtils.e("FollowWindView", "需清除 抱拳 已经取消了");
            }
        }
    }

    public void addHoldFistsDanmu(FistDanmuBean fistDanmuBean) {
        LogUtils.d("FollowWindView", "抱拳弹幕: " + fistDanmuBean.toString());
        // Makes the surface visible again if onPause or clearFlyScreen set it to GONE.
        if (danmakuView.getVisibility() == View.GONE) {
            danmakuView.setVisibility(View.VISIBLE);
        }
        danmuControl.addDanmu(fistDanmuBean);
    }

    public void changeAuthorBgWidthWhenHorizontal() {
        LayoutParams authorBgLp = (LayoutParams) ivFollowWindBg.getLayoutParams();
        authorBgLp.width = DpOrSp2PxUtil.dp2pxConvertInt(context, 260);
        ivFollowWindBg.setLayoutParams(authorBgLp);
    }

    /**
     * 点击到跟随按钮的时候置灰
     */
    public void disableFollowButton() {
        setFollowButtonEnabled(false);
    }

    public void hideFollowWindFlyScreen() {
        // A second call is a no-op until resetFlyScreen clears the flag.
        if (flyScreenHidden) {
            return;
        }
        // Cleared before the animation, so that resetFlyScreen at its end may hide the container
        // unless hold-fists cards are busy.
        flyScreenActive = false;
        flyScreenHidden = true;
        tvCloseFlyScreen.setVisibility(GONE);
        // Slides the card from 0 to -screenWidth, off the left edge, in 250 ms.
        ObjectAnimator animator = createTranslationAnimator(clFollowWindAuthorContent, 0, -screenWidth, 250, new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetFlyScreen(false);
            }
        });
        animator.start();
    }

    public boolean isShowing() {
        // Also true while only a hold-fists card is showing, since both layers share clFollowWind.
        return clFollowWind.getVisibility() == View.VISIBLE;
    }

    public void onDestroy() {
        if (danmuControl != null) {
            // 2: destroy
            danmuControl.lifecycleCallback(2);
        }

        if (context != null) {
            // From here on, setFollowButtonEnabled no longer updates the label text.
            context = null;
        }

        if (danmakuView != null) {
            danmakuView.setCallback(null);
            danmakuView.stop();
            danmakuView.release();
            danmakuView.clear();
            danmakuView = null;
        }
    }

    public void onPause() {
        if (danmuControl != null) {
            // 0: pause
            danmuControl.lifecycleCallback(0);
        }
        if (danmakuView != null) {
            // Danmaku on screen are dropped, not kept for resume; onResume only makes the surface
            // visible again.
            danmakuView.clearDanmakusOnScreen();
            danmakuView.clear();
            danmakuView.setVisibility(GONE);
        }
    }

    public void onResume() {
        if (danmuControl != null) {
            // 1: resume
            danmuControl.lifecycleCallback(1);
        }
        if (danmakuView != null) {
            danmakuView.setVisibility(VISIBLE);
        }
    }

    public void resetViewAndData() {
        // Clears the follow card state. resetFlyScreen(false) still leaves the container visible
        // if hold-fists cards are busy.
        flyScreenActive = false;
        resetFlyScreen(false);
    }

    public void sendDanmu(List<DanmuBean> danmuBeanList) {
        if (danmakuView.getVisibility() == View.GONE) {
            danmakuView.setVisibility(View.VISIBLE);
        }
        danmuControl.produceDanmu(danmuBeanList);
    }

    /**
     * @param followWindListener 跟随、抱拳及关闭按钮的点击监听
     */
    public void setFollowListener(FollowWindClickListener followWindListener) {
        clickListener = followWindListener;
    }

    public void showCloseButton() {
        tvCloseFlyScreen.setVisibility(VISIBLE);
    }

    /**
     * 显示进房跟随飞屏
     *
     * @param danmuBean          跟随飞屏弹幕
     * @param startFollowFlyBean 跟随飞屏数据
     * @param isClosable         是否显示关闭按钮
     */
    public void showFollowWindFlyScreen(DanmuBean danmuBean, FollowFlyBean startFollowFlyBean, boolean isClosable) {
        long countDown = 0;
        // A DanmuBean takes precedence over startFollowFlyBean, and only startFollowFlyBean is
        // checked for a minimum countdown.
        if (danmuBean != null) {
            countDown = danmuBean.getContent().getCountDownTm();
            currentFlyId = danmuBean.getContent().getId() + "";
            showDanmuBean(danmuBean);
        } else if (startFollowFlyBean != null){
            countDown = startFollowFlyBean.getCountDownTm();
            // A start bean with less than 5 seconds is ignored, and no view or state changes.
            if (countDown < 5) {
                return;
            }
            currentFlyId = startFollowFlyBean.getId() + "";
            bindFollowFlyBean(startFollowFlyBean);
        }

        // Removes leftover danmaku so the new card starts on an empty layer.
        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
            danmakuView.clear();
        }

        // Set only once the fly screen is really shown, so an early return above leaves the
        // busy state as it was.
        flyScreenActive = true;
        // Stops a previous countdown so it cannot hide this card.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        clFollowWind.setVisibility(VISIBLE);
        clFollowWindAuthorContent.setVisibility(VISIBLE);
        if (isClosable) {
            showCloseButton();
        }
        // Enters from the right edge (translationX from screenWidth to 0) in 250 ms; the countdown
        // starts only after the slide ends.
        ObjectAnimator animator = createTranslationAnimator(clFollowWindAuthorContent, screenWidth, 0, 250, new DecelerateInterpolator());
        long finalCountDown = countDown;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startCountdown(finalCountDown);
            }
        });
        animator.start();
    }

    @SuppressLint("SetTextI18n")
    public void updateBulletChatCount(int count) {
        // Adds to a running total that resetFlyScreen sets back to 0. For example, 98 plus 3 gives
        // 101, which is shown as "99+ ".
        bulletChatCount += count;
        if (tvX.getVisibility() != VISIBLE) {
            tvX.setVisibility(VISIBLE);
            tvFollowWindCount.setVisibility(VISIBLE);
        }

        String s = bulletChatCount + " ";
        if (bulletChatCount > 99) {
            s = "99+ ";
        }
        tvFollowWindCount.setText(s);
    }

    public void viewDisappearIn60Seconds(Long countDownTm) {
        // A negative value starts no timer. A value of 0 makes take(0) complete at once, so the
        // timer never hides the card.
        if (countDownTm < 0) {
            return;
        }
        // Ticks 0 to n-1 one second apart, delivered on the main thread and disposed with the
        // view. For n = 5 the label shows 4s, 3s, 2s, 1s, 0s, and tick 4 hides the card.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countDownTm)
                .doOnSubscribe(disposable -> countdownDisposable = disposable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe((aLong) -> {
                    remainingSeconds = countDownTm - aLong - 1;
                    if (tvTimeCountdown.getVisibility() == VISIBLE) {
                        tvTimeCountdown.setText(remainingSeconds + "s");
                    }
                    if (aLong == countDownTm - 1) {
                        hideFollowWindFlyScreen();
                    }
                });
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_follow_wind, this, true);
        initScreenWidth();

        findViews();

        bindClickListeners();
    }




    private void clearFlyScreen(boolean force) {
        // A non-forced call keeps the container while any follow or hold-fists card is busy.
        if (isFlyScreenBusy() && !force) {
            return;
        }
        if (danmakuView != null) {
            danmakuView.setVisibility(GONE);
            danmakuView.clearDanmakusOnScreen();
        }
        danmuControl.clearDanmu();
        clFollowWind.setVisibility(GONE);
    }

    /**
     * Runs at the end of the exit animation and from resetViewAndData. It returns the counter,
     * follow button and labels to their starting state for the next card.
     */
    private void resetFlyScreen(boolean force) {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        clearFlyScreen(force);
        clFollowWindAuthorContent.setVisibility(GONE);
        tvX.setVisibility(GONE);
        tvFollowWindCount.setVisibility(GONE);

        // Re-arms hideFollowWindFlyScreen for the next card.
        flyScreenHidden = false;

        bulletChatCount = 0;
        setFollowButtonEnabled(true);
        resetCountdownViews();
    }

    private boolean isFlyScreenBusy() {
        return flyScreenActive || isHoldFistsBusy();
    }

    private void showHoldFists(HoldFistsBean holdFistsBean) {
        clFollowWind.setVisibility(VISIBLE);
        currentHoldFists = holdFistsBean;
        rlHoldFists.setVisibility(VISIBLE);

        ivFistHead.setImageURI(holdFistsBean.getPic());
        tvFistName.setText(holdFistsBean.getAlias());
        // The label reads 送, then the gift title, then x and the count.
        tvFistGift.setText(String.format("送 %s x%s", holdFistsBean.getGift().getTitle(), holdFistsBean.getNum()));

        ObjectAnimator holdFistsAnimator = createTranslationAnimator(rlHoldFists, screenWidth, 0, 250, new DecelerateInterpolator());
        holdFistsAnimator.start();

        // Display time comes from getSecond in seconds, so "2.5" gives 2500 ms. An unparseable
        // value leaves 0, and the card is then hidden on the next message-loop pass.
        long highLightLastTime = 0L;
        try {
            highLightLastTime = (long) (Float.parseFloat(holdFistsBean.getSecond()) * 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // After the delay, the card is hidden before the next one is shown, so the queue advances
        // one card at a time.
        rlHoldFists.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHoldFists();
                showNextHoldFists();
            }
        }, highLightLastTime);
    }


    private void showDanmuBean(DanmuBean danmuBean) {
        tvFollowWindAuthorName.setText(danmuBean.getContent().getAlias());
        tvFollowWindAuthorContent.setText(danmuBean.getContent().getMsg());
        String imgUrl = danmuBean.getContent().getAvatar();
        // The avatar loads only when a URL is present; otherwise the previous image stays.
        if (!TextUtils.isEmpty(imgUrl)) {
            V6ImageLoader.getInstance().displayFromUrl(ivFollowWindAuthorHead, imgUrl);
        }
    }

    private void bindFollowFlyBean(FollowFlyBean followFlyBean) {
        tvFollowWindAuthorName.setText(followFlyBean.getAlias());
        tvFollowWindAuthorContent.setText(followFlyBean.getMsg());
        String imgUrl = followFlyBean.getAvatar();
        if (!TextUtils.isEmpty(imgUrl)) {
            V6ImageLoader.getInstance().displayFromUrl(ivFollowWindAuthorHead, imgUrl);
        }
    }

    @SuppressLint("SetTextI18n")
    private void startCountdown(long countDownTm) {
        // Shows the full count at once; the timer's first tick fires immediately and overwrites it
        // with one less.
        tvTimeCountdown.setText(countDownTm + "s");

        viewDisappearIn60Seconds(countDownTm);
    }

    private void setFollowButtonEnabled(boolean enabled) {
        tvFollowWindBtn.setEnabled(enabled);
        tvTimeCountdown.setEnabled(enabled);
        tvFollowWindText.setEnabled(enabled);
        // The label switches between the follow and already-followed strings, and all three views
        // share the enabled state.
        final int text;
        if (enabled) {
            text = R.string.follow_wind;
        } else {
            text = R.string.already_follow_wind;
        }
        // context is null after onDestroy, so from then on only the enabled state changes.
        if (context != null) {
            tvFollowWindText.setText(context.getResources().getString(text));
        }
    }

    /**
     * Animates translationX in pixels from start to end over duration ms. screenWidth to 0 enters
     * from the right, and 0 to -screenWidth leaves to the left.
     */
    private ObjectAnimator createTranslationAnimator(View view, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        if (interpolator != null) {
            objectAnimator.setInterpolator(interpolator);
        }
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }
}
