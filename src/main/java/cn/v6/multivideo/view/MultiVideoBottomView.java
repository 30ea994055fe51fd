/*
 * Bottom action bar of a multi-user video room: it inflates one of three layouts, binds its
 * buttons and forwards each click to an OnMultiBottomViewListener. The mic-request state is kept
 * in callStatus ("0" default, "1" applied, "2" on mic) and decides whether the request container
 * or the cancel button shows, while modeFlag and isAbout override that logic. While the request
 * container is shown outside modeFlag, an Rx interval bound to the context's lifecycle replays its
 * flash animation. init must come before inflateUI, which inflates with the stored context, and
 * the setters that touch views need inflateUI to have run first.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.R;
import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 直播间底部view
 */
public class MultiVideoBottomView extends FrameLayout implements View.OnClickListener {
    /**
     * Set by init and used both to inflate layouts and, cast to LifecycleOwner, to bind the flash
     * timer; release clears it.
     */
    private Context context;
    private OnMultiBottomViewListener listener;

    private ImageView msgIcon;
    private ImageView privateMsgIcon;
    private TextView privateMsgUnreadView;
    private GiftIconView giftIcon;
    private TextView callIcon;
    private TextView callCountView;
    private TextView requestCallTextView;
    private TextView requestCallPriceView;
    private TextView requestCallIngView;
    private ImageView moreIcon;
    private ImageView secretIcon;
    private ImageView secretTabIcon;
    private ImageView pkInviteTipView;
    private FlashLinearLayout callContainer;

    /**
     * Set by setModeType; while true, setCallStatus is ignored and updateCallCount takes effect.
     */
    private boolean modeFlag;
    /**
     * Whether the last applied status was not "0", so setCallStatus can detect a return to "0" and
     * reset secret mode.
     */
    private boolean callActive;
    private Disposable flashDisposable;
    /**
     * Recomputed by every inflateUI from canRequestCall; it also decides whether bindViews looks
     * up the secret views.
     */
    private boolean secretEnabled;
    private boolean secretOn;
    private boolean isAbout;
    /**
     * Default status; bindViews reapplies it after each inflate so the new views reflect it.
     */
    String callStatus = "0";

    public MultiVideoBottomView(@NonNull Context context) {
        super(context, null);
    }

    public MultiVideoBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MultiVideoBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only for a logged-in user with a user bean whose coin6rank is non-empty and parses to 3
     * or more, and whose anchor type is not "1"; for example rank "5" with anchor type "0" passes,
     * while rank "2" fails.
     */
    private boolean canRequestCall() {
        if (!UserInfoUtils.isLogin()) {
            return false;
        }
        MultiUserBean bean = UserInfoUtils.getMultiUserBean();
        if (bean == null) {
            return false;
        }

        String coin6rank = bean.getCoin6rank();
        if (TextUtils.isEmpty(coin6rank)) {
            return false;
        }
        int level = NumUtils.parseInt(coin6rank);
        if (level < 3) {
            return false;
        }
        if ("1".equals(bean.getAnchorType())) {
            return false;
        }
        return true;
    }

    private void bindClickListeners() {
        msgIcon.setOnClickListener(this);
        privateMsgIcon.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);
        callContainer.setOnClickListener(this);
        requestCallIngView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        // secretIcon is only looked up when secretEnabled, so it can be null here.
        if (secretIcon != null) {
            secretIcon.setOnClickListener(this);
        }
    }

    private void bindViews() {
        msgIcon = findViewById(R.id.iv_msg);
        privateMsgIcon = findViewById(R.id.iv_private_msg);
        privateMsgUnreadView = findViewById(R.id.tv_private_msg_unread_count);
        giftIcon = findViewById(R.id.iv_gift);
        callIcon = findViewById(R.id.iv_call);
        callCountView = findViewById(R.id.tv_call_count);
        requestCallTextView = findViewById(R.id.iv_request_call);
        callContainer = findViewById(R.id.ll_request_call);
        requestCallPriceView = findViewById(R.id.tv_request_call_price);
        requestCallIngView = findViewById(R.id.iv_request_call_ing);
        moreIcon = findViewById(R.id.iv_bottom_more);
        pkInviteTipView = findViewById(R.id.iv_pk_invite_tip);
        if (secretEnabled) {
            secretIcon = findViewById(R.id.iv_secret);
            secretTabIcon = findViewById(R.id.iv_secret_tab);
        }

        // Returns early without touching views when modeFlag or isAbout is set.
        setCallStatus(callStatus);

    }

    /**
     * Any running timer is disposed first so at most one interval drives the animation. The first
     * tick comes after 2 s, then every 120 s, and each tick restarts the container animation on
     * the main thread. The context must be a LifecycleOwner, or the cast throws
     * ClassCastException.
     */
    private void  startFlashTimer() {
        if ((flashDisposable != null) && !flashDisposable.isDisposed()) {
            flashDisposable.dispose();
            flashDisposable = null;
        }
        flashDisposable = Observable.interval(2, 2 * 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(((LifecycleOwner) context)))
                .subscribe(aLong -> {
                    if (callContainer != null) {
                        callContainer.stopAnimation();
                        callContainer.startAnimation();
                    }
                });
    }

    private void stopFlashTimer() {
        if (callContainer != null) {
            callContainer.stopAnimation();
        }
        if ((flashDisposable != null) && !flashDisposable.isDisposed()) {
            flashDisposable.dispose();
            flashDisposable = null;
        }
    }

    /**
     * Shows the PK invite tip when the shared preference "multi_pk_game_invite" is true and hides
     * it otherwise; it does nothing before inflateUI has found the view.
     */
    public void checkPKTipStatu(){
        if(pkInviteTipView == null){
            return;
        }
        if((Boolean)SharedPreferencesUtils.get("multi_pk_game_invite", false)){
            pkInviteTipView.setVisibility(VISIBLE);
        }else{
            pkInviteTipView.setVisibility(GONE);
        }
    }

    public ViewGroup getCallContainer() {
        return callContainer;
    }

    public TextView getIvCall() {
        return callIcon;
    }

    public ImageView getIvGift() {
        return giftIcon;
    }

    /**
     * Clears the previous children, so it can be called again to rebuild the bar. When isInvisible
     * is true the radio layout is used whatever secretEnabled is; otherwise the secret or the
     * audience layout is chosen by secretEnabled.
     */
    public void inflateUI(boolean isInvisible) {
        removeAllViews();
        secretEnabled = canRequestCall();
        if (isInvisible) {
            LayoutInflater.from(context).inflate(R.layout.multi_view_radio_bottom, this, true);
        } else {
            if (secretEnabled) {
                LayoutInflater.from(context).inflate(R.layout.multi_view_radio_bottom_secret, this, true);
            } else {
                LayoutInflater.from(context).inflate(R.layout.multi_view_radio_bottom_audience, this, true);
            }
        }
        bindViews();
        bindClickListeners();
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Ignored unless secretEnabled. The stored secretOn is passed back by the secret click
     * callback and read by setCallStatus for the secret tab icon; callContainer must already be
     * bound.
     */
    public void onChangeSecret(boolean secretOn) {
        if (!secretEnabled) {
            return;
        }

        this.secretOn = secretOn;
        if (secretOn) {
            callContainer.setBackgroundResource(R.drawable.multi_mic_secret_bg_blue);
            if (secretIcon != null) {
                secretIcon.setImageResource(R.drawable.multi_icon_secret_blue);
            }
        } else {
            callContainer.setBackgroundResource(R.drawable.multi_secret_mic_btn_bg);
            if (secretIcon != null) {
                secretIcon.setImageResource(R.drawable.multi_icon_secret_white);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, and does nothing at all once release has cleared the listener.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener == null) {
            return;
        }

        int i = v.getId();
        if (i == R.id.iv_msg) {
            listener.onClickPublicChat();
        } else if (i == R.id.iv_private_msg) {
            listener.onClickPrivateChat();
        } else if (i == R.id.iv_gift) {
            // Passes the guide gift id while the gift icon's guide is showing, and null otherwise.
            if (giftIcon.showGiftDialogGuide()) {
                listener.onClickGiftBox(giftIcon.getGuideGiftId());
            }else {
                listener.onClickGiftBox(null);
            }
        } else if (i == R.id.iv_call) {
            listener.onClickCallSequence();
        }else if(i == R.id.ll_request_call) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            listener.onApplyCall();
        }else if(i == R.id.iv_request_call_ing) {
            // Any status other than "1" or "2" makes this button do nothing.
            if ("1".equals(callStatus)) {
                listener.onCancleApplyCall();
            }else if("2".equals(callStatus)) {
                listener.onCancleCall();
            }
        } else if (i == R.id.iv_bottom_more) {
            listener.onClickMore();
        } else if(i == R.id.iv_secret) {
            if (listener != null) {
                listener.onClickSecret(secretOn);
            }
        }
    }

    public void onPause() {
        stopFlashTimer();
    }

    /**
     * The flash timer restarts only outside modeFlag and while the request container is visible.
     */
    public void onResume() {
        if (!modeFlag
                && callContainer != null
                && callContainer.getVisibility() == View.VISIBLE) {
            startFlashTimer();
        }
    }

    /**
     * Drops the listener, context and timer references; after this, clicks are ignored because the
     * listener is null.
     */
    public void release() {
        if (listener != null) {
            listener = null;
        }
        if (context != null) {
            context = null;
        }
        if (flashDisposable != null) {
            flashDisposable = null;
        }
    }

    /**
     * callStatus must not be null, since a switch on a null String throws NullPointerException.
     * For example, "1" sets the cancel text, marks the call active, shows the cancel button and
     * hides the request container, which stops the flash timer. An unknown value such as "3" skips
     * the switch but is still treated as active.
     */
    public void setCallStatus(String callStatus) {
        if (modeFlag) {
            return;
        }
        if (isAbout) {
            return;
        }
        this.callStatus = callStatus;
        switch (callStatus) {
            case "0"://默认模式：连麦
                break;
            case "1"://已申请连麦
                requestCallIngView.setText("取消排麦");
                break;
            case "2"://连麦中
                requestCallIngView.setText("取消连麦");
                break;
        }
        // This must run before callActive is updated, so a move from "1" or "2" back to "0" resets
        // the secret look to off.
        if(callActive && "0".equals(callStatus)) {
            onChangeSecret(false);
        }
        callActive = !"0".equals(callStatus);
        requestCallIngView.setVisibility("0".equals(callStatus) ?  GONE : VISIBLE);
        if (secretTabIcon != null) {
            // The secret tab shows only while a call is active and secret mode is on.
            secretTabIcon.setVisibility("0".equals(callStatus) || (!secretOn) ? GONE : VISIBLE);
        }
        callContainer.setVisibility("0".equals(callStatus) ? VISIBLE : GONE);

        // This method only ever stops the timer; it is started by setModeType and onResume.
        if (callContainer.getVisibility() != View.VISIBLE) {
            stopFlashTimer();
        }
    }

    /**
     * While isAbout is true, the reapplied status returns early and leaves the views unchanged.
     */
    public void setIsAbout(boolean isAbout) {
        this.isAbout = isAbout;
        setCallStatus(callStatus);
    }

    /**
     * When true, it hides the request container and cancel button and shows the call icon,
     * labelled by isAbout, so setIsAbout should come first. When false, it shows the container and
     * starts the flash unless isAbout is set, and hides the call icon and its count.
     */
    public void setModeType(boolean modeFlag) {
        this.modeFlag = modeFlag;
        if (modeFlag) {
            callContainer.setVisibility(View.GONE);
            callIcon.setVisibility(VISIBLE);
            requestCallIngView.setVisibility(View.GONE);
            if (secretTabIcon != null) {
                secretTabIcon.setVisibility(View.GONE);
            }

            if (isAbout) {
                callIcon.setText("预约列表");
            } else {
                callIcon.setText("邀请嘉宾");
            }
        } else {
            if(isAbout) {
                callContainer.setVisibility(View.GONE);
            }else{
                callContainer.setVisibility(View.VISIBLE);
                startFlashTimer();
            }
            callIcon.setVisibility(GONE);
            callCountView.setVisibility(GONE);
            requestCallIngView.setVisibility(GONE);
            if (secretTabIcon != null) {
                secretTabIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setOnMultiBottomViewListener(OnMultiBottomViewListener listener) {
        this.listener = listener;
    }

    public void showCallSequence() {
        if (listener != null) {
            listener.onClickCallSequence();
        }
    }

    public void showPKTip(){
        if(pkInviteTipView != null){
            pkInviteTipView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only counts in modeFlag are shown: 1 to 99 appear as they are, 150 becomes "99+", and 0 or a
     * negative count clears and hides the badge.
     */
    public void updateCallCount(int count) {
        if (!modeFlag) {
            return;
        }

        if (count > 0) {
            String callCountBuilder = "" + count;
            if (count > 99) {
                callCountBuilder = "99+";
            }
            callCountView.setText(callCountBuilder);
            callCountView.setVisibility(VISIBLE);
        } else {
            callCountView.setText("");
            callCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same cap as the call count, so 120 shows "99+" and 0 hides the badge.
     */
    public void updatePrivateMsgUnreadCount(int unreadCount) {
        if (privateMsgUnreadView == null) return;
        if (unreadCount > 0) {
            privateMsgUnreadView.setVisibility(VISIBLE);
            privateMsgUnreadView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            privateMsgUnreadView.setVisibility(GONE);
        }
    }

    /**
     * For the blind-date room type, the price label is hidden only when the user's videoLoveSex is
     * 2; with no user bean it still shows. Price "30" gives "单次30钻", while an empty or "0" price
     * gives "免费上麦". Other room types hide the price, and the label text is set only when
     * requestCallTextView exists.
     */
    public void updateRequestCallText(MultiRoomType type, String price) {
        String text;
        if(type instanceof MultiRoomType.TypeBlindData) {
            text = "上麦相亲";
            if(UserInfoUtils.getUserBean() != null){
                int videoSex = UserInfoUtils.getUserBean().getVideoLoveSex();
                if(videoSex == 2){
                    requestCallPriceView.setVisibility(View.GONE);
                }else{
                    requestCallPriceView.setVisibility(VISIBLE);
                    if(!TextUtils.isEmpty(price) && !"0".equals(price)){
                        requestCallPriceView.setText(String.format("单次%s钻", price));
                    }else{
                        requestCallPriceView.setText("免费上麦");
                    }
                    requestCallPriceView.setVisibility(VISIBLE);
                }

            }else{
                requestCallPriceView.setVisibility(VISIBLE);
                if(!TextUtils.isEmpty(price) && !"0".equals(price)){
                    requestCallPriceView.setText(String.format("单次%s钻", price));
                }else{
                    requestCallPriceView.setText("免费上麦");
                }
                requestCallPriceView.setVisibility(VISIBLE);
            }


        } else {
            text = "上麦聊聊";
            requestCallPriceView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(text)) {
            if (requestCallTextView != null) {
                requestCallTextView.setText(text);
            }
        }
    }

    /**
     * Click callbacks for the bar; onClickGiftBox receives the guide gift id or null, and
     * onClickSecret receives the secret state last set by onChangeSecret.
     */
    public interface OnMultiBottomViewListener {
        void onClickPublicChat();

        void onClickPrivateChat();

        void onClickGiftBox(String giftText);

        void onClickCallSequence();

        void onClickShare();

        void onClickMore();

        void onClickSecret(boolean secretOn);

        void onApplyCall();

        void onCancleApplyCall();

        void onCancleCall();
    }
}
