/*
 * Shows a tap-to-resend badge for the last matching continuous gift and hides it after about five
 * seconds. Two bus streams drive it: a SendBean records which gift id, count and anonymity to
 * expect and arms readyToSend, and the next matching Gift event fills the image and count, shows
 * the view and restarts the countdown. Tapping rebuilds a send request from that Gift and sends it
 * over TCP, re-arming readyToSend so the resulting gift can refresh the badge. A 25 ms interval
 * drains the countdown into the progress view, and at zero the view hides and the expected id is
 * cleared.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.giftanim.R;
import cn.v6.giftanim.giftutils.GiftImageUtils;
import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.garnetro.gift.GiftRequestConverter;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.SendBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.PicPopupWindow;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * the view about multipule gifts
 */
public class GiftGroupView extends FrameLayout {
    private Gift gift;
    /**
     * Ticks left. 200 ticks of 25 ms give 5 seconds before the badge hides.
     */
    private int countdown = 200;
    /**
     * Set when the interval starts and never reset, so one interval serves the view's whole
     * lifetime and later gifts only refill countdown.
     */
    private boolean countingDown = false;
    private TextView numText;
    private V6ImageView giftImage;
    private GroupProgressView progressView;
    private boolean clickable = true;
    private String giftId;//giftId
    private int giftNum;
    private boolean anonymous;//anonymous or not
    /**
     * When true, the next matching Gift event may update the badge. It is cleared once one has
     * been applied, so further matches are ignored until a SendBean, a tap or the countdown
     * expiring re-arms it.
     */
    private boolean readyToSend = true;
    /**
     * Read once per instance from preferences with a default of true. showGiftTip writes false, so
     * instances created afterwards start with the tip off.
     */
    private boolean showTipEnabled = (Boolean) SharedPreferencesUtils.get("gift_group_tip", true);
    private PicPopupWindow tipWindow;
    private AutoDisposeViewProvider lifecycleProvider;

    public GiftGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Bus subscriptions start 100 ms later. lifecycleProvider, assigned on the next line, is
        // set by then because the posted call runs only after the constructor returns.
        postDelayed(this::bindBusEvents, 100);
        lifecycleProvider = new AutoDisposeViewProvider(this);
    }

    private void startCountdown() {
        if (countingDown) {
            return;
        }
        countingDown = true;
        // Ticks keep arriving after countdown reaches zero but are skipped by the guard below. A
        // later resetCountdown refills countdown, and this same interval resumes draining it.
        Observable.interval(25, 25, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (countdown <= 0) {
                        return;
                    }
                    // Maps ticks left to a percentage: 200 gives 100, 100 gives 50, and 1 gives 0
                    // because the cast truncates 0.5.
                    setProgress((int) (countdown / 200.0f * 100));
                    countdown--;
                    if (countdown == 0) {
                        setVisibility(INVISIBLE);
                        // With the expected id cleared, matchesGift rejects every Gift until a new
                        // SendBean arrives.
                        giftId = null;
                        dismissTip();
                        readyToSend = true;
                    }
                })
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                .subscribe();
    }

    private SendGiftBean getGroupInfo() {
        return buildSendBean(gift);
    }

    private void setEnable(boolean enable) {
        clickable = enable;
    }


    private void setProgress(int progress) {
        GroupProgressView.Companion.setProgress(progressView, progress);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_group, this, true);
        setBackgroundResource(R.drawable.icon_gift_group_bg);
        numText = findViewById(R.id.tv_group_num);
        giftImage = findViewById(R.id.iv_group_image);
        progressView = findViewById(R.id.group_progress);
        // Resends the shown gift. Taps are ignored while clickable is false, from the send until
        // the TCP reply or an error arrives.
        setOnClickListener(v -> {
            SendGiftBean bean = getGroupInfo();
            if (bean == null || !clickable) {
                return;
            }
            // Re-arms matching so the gift produced by this resend can refresh the badge and
            // restart the countdown.
            readyToSend = true;
            GiftRequestConverter request = new GiftRequestConverter();
            request.setContent(bean);
            request.setIsnonym(bean.isContinuous());
            setEnable(false);
            // The command stream is bound to the view's lifecycle. If it is disposed before
            // replying, neither callback runs and clickable stays false until the next matching
            // Gift calls setEnable(true).
            TcpPipeBus.getInstance().sendTcpCmd(request)
                    .doOnDispose(() -> LogUtils.d("GiftGroupView", "doOnDispose"))
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                    .subscribe(tcpResponse -> {
                        setEnable(true);
                        LogUtils.d("GiftGroupView", "response" + tcpResponse);
                    }, throwable -> setEnable(true));
        });
    }

    /**
     * Dims every child to 60% opacity while pressed and restores full opacity on release.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(0.6f);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(1f);
            }
        }
    }

    private void showGiftTip() {
        // The window is created and shown only on the first call. Later calls do nothing, even
        // after dismissTip, because tipWindow keeps its reference.
        if (tipWindow == null) {
            tipWindow = new PicPopupWindow(getContext(), DensityUtil.dip2px(127f), DensityUtil.dip2px(63f),
                    new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipWindow.dismiss();
                }
            });
            tipWindow.showTopPop(this, "res://drawable/" + R.drawable.gift_group_tip, getWidth());
            showTipEnabled = false;
            SharedPreferencesUtils.put("gift_group_tip", false);
        }
    }

    /**
     * Returns null for a null gift, which makes the click handler ignore the tap.
     */
    private SendGiftBean buildSendBean(Gift gift) {
        if(gift ==null) {
            return null;
        }
        SendGiftBean bean = new SendGiftBean();
        //赠送给的人，tid
        bean.setTid(String.valueOf(gift.getTid()));
        bean.setRid(String.valueOf(gift.getTrid()));
        //礼物ID
        bean.setGiftId(gift.getId());
        //礼物数量
        bean.setNum(gift.getNum());
        //礼物类型 自己/背包
        bean.setStockTag(gift.getIsInventory());
        //留言
        bean.setText(gift.getMsg());

        //连击状态
        bean.setContinuous(1900000047 == gift.getFid());

        return bean;
    }

    private void bindBusEvents() {
        Context context = getContext();
        // Only this activity type supplies the holder id that scopes the bus. In any other context
        // nothing is subscribed and the badge never appears.
        if (context instanceof BaseBindingActivity) {
            BaseBindingActivity baseBindingActivity = (BaseBindingActivity) context;
            //监听送礼动作
            V6RxBus.INSTANCE.toObservable(baseBindingActivity.getHolderId(), SendBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                    .subscribe(new Consumer<SendBean>() {
                        @Override
                        public void accept(SendBean sendBean) throws Exception {
                            // Stores what the next Gift must match. The badge itself is not
                            // touched until that Gift arrives.
                            giftId = sendBean.id;
                            giftNum = sendBean.num;
                            anonymous = sendBean.anonym;
                            readyToSend = true;
                        }
                    });
            //监听礼物消息
            V6RxBus.INSTANCE.toObservable(baseBindingActivity.getHolderId(), Gift.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                    .subscribe(gift -> {
                        // Only the first matching Gift after arming is applied.
                        if (!readyToSend || !matchesGift(gift)) {
                            return;
                        }
                        readyToSend = false;
                        // Re-enables taps even if an earlier send never got a reply.
                        setEnable(true);
                        startCountdown();
                        this.gift = gift;
                        giftImage.setImageURI(GiftImageUtils.getDensityUrl(gift));
                        numText.setText("x" + gift.getNum());
                        setVisibility(VISIBLE);
                        // Refills the countdown so each new match gets a full five seconds,
                        // whether the badge was hidden or still counting.
                        resetCountdown();
                        if (showTipEnabled) {
                            showGiftTip();
                        }
                    });
        }
    }

    private void dismissTip() {
        if (tipWindow != null) {
            tipWindow.dismiss();
        }
    }

    /**
     * True only when an expected id is set and the gift is continuous, with the same id, the same
     * count and the expected fid.
     */
    private boolean matchesGift(Gift gift) {
        if (gift == null) {
            return false;
        }
        if (TextUtils.isEmpty(giftId)) {
            return false;
        }

        // 匿名时比对固定的fid，否则比对当前登录用户的uid
        int id = anonymous ? 1900000047 : NumUtils.parseInt(UserInfoUtils.getLoginUID());

        return gift.isContinuous() && giftId.equals(String.valueOf(gift.getId()))
                && gift.getNum() == giftNum && id == gift.getFid();
    }

    private void resetCountdown() {
        // The progress view shows full at once rather than waiting for the next tick.
        countdown = 200;
        setProgress(100);
    }
}
