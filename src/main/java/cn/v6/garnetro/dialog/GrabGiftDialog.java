/*
 * Shows one grab-gift event as a two-sided card: the front holds the title, a countdown and a grab
 * button, and the back shows the winner once the result arrives. show(GrabGiftEventBean) turns the
 * card to its front, loads the event's images and starts a per-second countdown that disables the
 * button when it runs out. Button taps are throttled to one request per freq seconds, and each
 * server reply stays in a toast view for about freq seconds. showResult writes the winner text and
 * flips the card with two animators, and dismiss stops both timers.
 */
package cn.v6.garnetro.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GrabGiftClickResultBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.GrabGiftRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

/**
 * 抢礼物弹窗
 */

public class GrabGiftDialog extends AutoDismissDialog {
    private RelativeLayout frontLayout;
    private RelativeLayout backLayout;
    private TextView frontTitle;
    private TextView backTitle;
    private V6ImageView frontButton;
    private TextView toastView;
    private V6ImageView frontBgImage;
    private V6ImageView backBgImage;
    private TextView countdownView;
    private Animator frontToBackAnimator;
    private Animator backToFrontAnimator;
    private ForegroundColorSpan whiteSpan;
    private ForegroundColorSpan yellowSpan;
    private CompositeDisposable disposables;
    /**
     * Time of the last request sent, in ms; starting at 0 lets the first tap through.
     */
    private long lastGrabTime;
    /**
     * Minimum number of seconds between grab requests, taken from the event; it also sets how long
     * a reply toast stays up.
     */
    private int freq;
    private String eventId;
    /**
     * Last button and prize-background URLs applied, used to skip reloading the same images for a
     * later event.
     */
    private String lastDefaultBtnUrl;
    private String lastPressBtnUrl;
    private String lastPrizeBgUrl;
    /**
     * Timer that keeps the reply toast visible. It is held apart from disposables, so the clear in
     * show leaves a running toast alone.
     */
    Disposable countdownDisposable;
    private String uid;
    private Activity activity;
    private Resources resources;
    private GrabGiftRequest grabGiftRequest;
    private RoomActivityBusinessable businessable;


    public GrabGiftDialog(@NonNull Activity context,RoomActivityBusinessable businessable) {
        super(context, R.style.GrabGiftDialog);
        this.activity = context;
        this.businessable = businessable;
        whiteSpan = new ForegroundColorSpan(Color.WHITE);
        yellowSpan = new ForegroundColorSpan(Color.parseColor("#FFF000"));
        disposables = new CompositeDisposable();
        resources = context.getResources();
        grabGiftRequest = new GrabGiftRequest();
        // Replies are shown only while the activity is still alive. Failures go to the shared
        // error handlers, which take the activity as context.
        grabGiftRequest.setGrabGiftClickCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<GrabGiftClickResultBean>() {
            @Override
            public void onSucceed(GrabGiftClickResultBean grabGiftClickResultBean) {
                if (activity != null && !activity.isFinishing()) {
                    showToast(grabGiftClickResultBean.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        }));
    }

    @Override
    public void dismiss() {
        // Clearing disposables stops the countdown; disposing the toast timer runs its doFinally,
        // which empties and hides the toast view.
        disposables.clear();

        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grab_gift);
        frontLayout = findViewById(R.id.rl_front);
        backLayout = findViewById(R.id.rl_back);
        frontTitle = findViewById(R.id.tv_front_title);
        backTitle = findViewById(R.id.tv_back_title);
        frontButton = findViewById(R.id.iv_front_btn);
        toastView = findViewById(R.id.tv_toast);
        frontBgImage = findViewById(R.id.vi_font_bg);
        countdownView = findViewById(R.id.tv_front_countTime);
        backBgImage = findViewById(R.id.vi_back_title);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        frontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLoginWithTips(activity)) {
                    long now = System.currentTimeMillis();

                    // With freq 3, a tap 2500 ms after the last sent request is ignored and one at
                    // 3001 ms goes through. Taps by a user who is not logged in never reach this
                    // check.
                    if(now - lastGrabTime > freq * 1000) {
                        grabGiftRequest.grabGift(eventId, uid);
                        lastGrabTime = now;
                    }
                }
            }
        });
        // The animator setup needs the layouts found above, so it runs last.
        uid = businessable.getUid();
        showIfActivityRunning();
        BuglyLogProxy.e("GrabGiftDialog","onCreate");
    }

    public void show(GrabGiftEventBean eventBean) {
        // The dialog is shown first because on the first show this call runs onCreate, so the
        // views used below exist only afterwards.
        super.show();
        if (!isActivityRunning()) {
            return;
        }
        BuglyLogProxy.e("GrabGiftDialog","show");
        // Puts the card back on its front side, undoing a flip left over from an earlier result.
        unregisterEvents();

        freq = CharacterUtils.convertToInt(eventBean.getInfo().getFreq());
        eventId = eventBean.getEventId();
        final int countTime = CharacterUtils.convertToInt(eventBean.getInfo().getCd());
        showGrabTitle(eventBean);
        showButtonImages(eventBean);
        showPrizeBackground(eventBean);
        showWinnerBackground(eventBean);
        // Stops a countdown from a previous event before the new one starts.
        disposables.clear();
        // Emits 1 to countTime, one value per second, starting at once. With cd 10, the first tick
        // shows 9 seconds left and the tenth shows 0, after which the completion action runs. A cd
        // of 0 emits nothing and completes right away.
        Disposable countdown = Flowable.intervalRange(1, countTime, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String countdownString = DateUtil.getMinuteFromMillisecond((countTime - aLong) * 1000);
                        countdownView.setText(countdownString);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the background is disabled and, if a disabled image is
                        // given, the button shows it. Recording that image as both last URLs makes
                        // the next event's own button images differ, so they reload.
                        frontBgImage.setEnabled(false);

                        if (eventBean.getInfo() != null &&
                                !TextUtils.isEmpty(eventBean.getInfo().getPic_btn_disable())) {
                            frontButton.setImageURI(eventBean.getInfo().getPic_btn_disable());
                            lastDefaultBtnUrl = eventBean.getInfo().getPic_btn_disable();
                            lastPressBtnUrl = eventBean.getInfo().getPic_btn_disable();
                        }
                    }
                });
        disposables.add(countdown);
    }

    public void showResult(@Nullable GrabGiftEventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        // An event without a winner alias makes showResultText close the dialog.
        showResultText(eventBean);

        // If the flip is already running, only the text is updated, so a repeated result doesn't
        // restart the animation.
        if (frontToBackAnimator.isStarted()) {
            return;
        }

        frontToBackAnimator.start();
        backToFrontAnimator.start();
    }

    private void showPrizeBackground(GrabGiftEventBean eventBean) {
        final String backgroundUrl = eventBean.getInfo().getPic_bg_prize();

        if (TextUtils.isEmpty(backgroundUrl)) {
            return;
        }

        // If the URL matches the one last applied, the toast background is already in place.
        if (backgroundUrl.equals(lastPrizeBgUrl)) {
            return;
        }

        loadImage(backgroundUrl, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Drawable image) {
                toastView.setBackground(image);
                lastPrizeBgUrl = url;
            }
        });
    }

    private void showWinnerBackground(GrabGiftEventBean eventBean) {
        final String backgroundUrl = eventBean.getInfo().getPic_bg_winner();

        if (TextUtils.isEmpty(backgroundUrl)) {
            return;
        }

        backBgImage.setImageURI(backgroundUrl);
    }

    private void showButtonImages(GrabGiftEventBean eventBean) {
        String defaultButtonPath = eventBean.getInfo().getPic_btn_default();
        String pressButtonPath = eventBean.getInfo().getPic_btn_press();

        if (TextUtils.isEmpty(defaultButtonPath) || TextUtils.isEmpty(pressButtonPath)) {
            return;
        }

        // Both URLs must be present, and the pair is loaded only when it differs from what the
        // button shows now.
        if (defaultButtonPath.equals(lastDefaultBtnUrl) && pressButtonPath.equals(lastPressBtnUrl)) {
            return;
        }

        final StateListDrawable stateDrawable = new StateListDrawable();

        // The pressed image is requested only after the default one arrives, and the button gets
        // the state drawable only once both are in. The unpressed state is added first, so it is
        // the one matched when the button is not pressed.
        loadImage(defaultButtonPath, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, Drawable image) {
                stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, image);
                lastDefaultBtnUrl = url;

                loadImage(pressButtonPath, new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Drawable image) {
                        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, image);
                        frontButton.setImageDrawable(stateDrawable);
                        lastPressBtnUrl = url;
                    }
                });
            }
        });
    }

    private void showGrabTitle(GrabGiftEventBean eventBean) {
        String title = activity.getString(R.string.grab_gift_title,
                eventBean.getInfo().getSendAlias(),
                eventBean.getInfo().getPropNum(),
                eventBean.getInfo().getPropName());
        // The formatted title must contain a line break: text before the first break is colored
        // yellow and text after it white. With no break, breakIndex is -1 and setSpan rejects the
        // range.
        int breakIndex = title.indexOf("\n");
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(yellowSpan, 0, breakIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(whiteSpan, breakIndex + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        frontTitle.setText(spannableString);

        String backgroundUrl = eventBean.getInfo().getPic_bg_default();

        if (TextUtils.isEmpty(backgroundUrl)) {
            return;
        }

        frontBgImage.setImageURI(backgroundUrl);
        // Re-enables the background that the previous countdown's completion disabled.
        frontBgImage.setEnabled(true);
    }

    private void showResultText(@NonNull GrabGiftEventBean eventBean) {
        String winner = eventBean.getInfo().getWinnerAlias();
        String prize = eventBean.getInfo().getWinnerValue();

        // No winner means there is nothing to show on the back, so the dialog closes instead; a
        // missing prize value is shown as 0.
        if (TextUtils.isEmpty(winner)) {
            dismiss();
            return;
        }

        String result = activity.getString(R.string.grab_gift_result,
                winner,
                TextUtils.isEmpty(prize) ? "0" : prize);
        int breakIndex = result.indexOf("\n");
        SpannableString spannableString = new SpannableString(result);
        spannableString.setSpan(yellowSpan, 0, breakIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(whiteSpan, breakIndex + 1, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        backTitle.setText(spannableString);
    }

    private void unregisterEvents() {
        if (frontLayout != null && backLayout != null) {
            try{
                frontLayout.setAlpha(1f);
                frontLayout.setRotationY(0f);
                backLayout.setAlpha(0f);
            }catch (Exception e){
                e.printStackTrace();
                BuglyLogProxy.e("GrabGiftDialog","rlFront==null is " + (frontLayout == null) + "rlBack is null is " + (backLayout == null));
                CrashReportProxy.postCatchedException(e);
            }

        }else {
            BuglyLogProxy.e("GrabGiftDialog","rlFront==null is " + (frontLayout == null) + "rlBack is null is " + (backLayout == null));
            CrashReportProxy.postCatchedException(new Exception("set Alpha exception"));
        }

    }

    private void showToast(final String message) {
        // A new reply replaces the one on screen; disposing the old timer runs its doFinally
        // first, which hides it.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        // Emits 0 to freq, one value per second. The toast text is set on subscribe and stays
        // about freq seconds: with freq 3 the last value comes at 3 s, then doFinally clears and
        // hides the toast. doFinally also runs if the timer is disposed early.
        countdownDisposable = Flowable.intervalRange(0, freq + 1, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) {
                        // doOnSubscribe runs on the subscribing thread, not on the main-thread
                        // scheduler above, so this logs which thread set the toast.
                        LogUtils.e("GrabGiftDialog","isMainThread =" + (Looper.getMainLooper() == Looper.myLooper()));
                        LogUtils.e("GrabGiftDialog", "shoToast" + message);
                        toastView.setVisibility(View.VISIBLE);
                        toastView.setText(message);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        LogUtils.e("GrabGiftDialog", "shoToast doFinally");

                        toastView.setText("");
                        toastView.setVisibility(View.INVISIBLE);
                    }
                }).subscribe();
    }

    private void loadImage(final String url, final ImageLoadCallback callback) {
        // The image is fetched as a local file under the activity's holder id, or "0" for other
        // activities, then decoded through BitmapUtils into a drawable for the callback. Errors
        // are ignored, so on failure the callback never runs and the old image stays.
        V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(url), activity instanceof BaseBindingActivity ? ((BaseBindingActivity) activity).getHolderId() : "0").subscribe(new DisposableObserver<V6ImageInfo>() {
            @Override
            public void onNext(V6ImageInfo v6ImageInfo) {
                Bitmap bitmap = BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath());
                BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                callback.onImageLoaded(url, drawable);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showIfActivityRunning(){

        // Inflates the flip animators and aims them at the two layouts; this must run after both
        // layouts are found.
        frontToBackAnimator = AnimatorInflater.loadAnimator(activity, R.animator.grab_gift_front_to_back);
        backToFrontAnimator = AnimatorInflater.loadAnimator(activity, R.animator.grab_gift_back_to_front);

        frontToBackAnimator.setTarget(frontLayout);
        backToFrontAnimator.setTarget(backLayout);

        // A large camera distance, scaled by screen density, flattens the perspective of the
        // Y-axis rotation so it looks alike on every density.
        float cameraDistance = DensityUtil.getScreenDensity() * 16000;
        frontLayout.setCameraDistance(cameraDistance);
        backLayout.setCameraDistance(cameraDistance);
    }

    /**
     * Receives the URL that was loaded along with the decoded drawable, so callers can record
     * which URL is now shown.
     */
    interface ImageLoadCallback {
        void onImageLoaded(String url, Drawable drawable);
    }
}
