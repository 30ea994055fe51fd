/*
 * Placeholder for the video chat page that swaps in one of three layouts: finding a user,
 * connecting, or rematch. show clears the old children and any running ticker, then inflates the
 * chosen layout from layoutIds. For find and connect it starts a one-second ticker that adds zero
 * to three dots to the waiting text. For rematch it binds anchor info and two buttons, and each
 * button calls show again with find or connect before telling the callback. The ticker is disposed
 * on detach and restarted on reattach from waitingLayout.
 */
package cn.v6.garnetro.widgets.videochat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.common.base.image.V6ImageView;
import com.v6.room.bean.CallUserListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * <p>Title:</p>
 * <p>Description: 视频聊天页面占位图</p>
 **/
public class UserLoadingView extends ConstraintLayout {

    /**
     * 用户查找中布局
     */
    public static final int FIND_WAITER = 1;

    /**
     * 用户建立连接中布局
     */
    public static final int CONNECT_WAITER = 2;

    /**
     * 用户重新匹配布局
     */
    public static final int AGAIN_CHAT_FOR_SHOW = 3;

    /**
     * Maps each layout code to its layout resource, filled the same way in every constructor.
     * SparseIntArray.get returns 0 for a code that was never put.
     */
    private SparseIntArray layoutIds = new SparseIntArray();

    /**
     * The current dots ticker, captured in onSubscribe. show disposes it and sets it to null,
     * while onDetachedFromWindow only disposes it.
     */
    private Disposable waitingDisposable;

    /**
     * The layout code the last ticker was started for, so onAttachedToWindow can restart the same
     * text.
     */
    private int waitingLayout;

    public UserLoadingView(Context context) {
        super(context);
        layoutIds.put(FIND_WAITER, R.layout.layout_video_find_loading);
        layoutIds.put(CONNECT_WAITER, R.layout.layout_video_connect_loading);
        layoutIds.put(AGAIN_CHAT_FOR_SHOW, R.layout.layout_video_reconnect);
    }

    public UserLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutIds.put(FIND_WAITER, R.layout.layout_video_find_loading);
        layoutIds.put(CONNECT_WAITER, R.layout.layout_video_connect_loading);
        layoutIds.put(AGAIN_CHAT_FOR_SHOW, R.layout.layout_video_reconnect);
    }

    public UserLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutIds.put(FIND_WAITER, R.layout.layout_video_find_loading);
        layoutIds.put(CONNECT_WAITER, R.layout.layout_video_connect_loading);
        layoutIds.put(AGAIN_CHAT_FOR_SHOW, R.layout.layout_video_reconnect);
    }

    public void show(@IntRange(from = FIND_WAITER, to = AGAIN_CHAT_FOR_SHOW) int layout, @Nullable ClickCallBack callBack, @Nullable CallUserListBean callUserListBean) {
        setVisibility(VISIBLE);
        removeAllViews();
        if (waitingDisposable != null) {
            waitingDisposable.dispose();
            waitingDisposable = null;
        }
        LayoutInflater.from(getContext())
                .inflate(layoutIds.get(layout), this, true);
        //如果是用户查找时
        if (layout == FIND_WAITER) {
            showFindingAnimation();
            startWaitingDots(FIND_WAITER);
        } else if (layout == CONNECT_WAITER) {
            //如果是用户建立连接时
            startWaitingDots(CONNECT_WAITER);
        } else {
            //再次匹配时
            if (callBack != null) {
                bindAnchorView(callBack, callUserListBean);
            }
        }
    }


    @SuppressLint("CheckResult")
    private void startWaitingDots(@IntRange(from = FIND_WAITER, to = CONNECT_WAITER) int layout) {
        waitingLayout = layout;
        // Emits 0 at once and then one value every second, switched to the main thread because the
        // callback touches views. A full Observer is used so onSubscribe can hand over the
        // Disposable.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        waitingDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The view and base string are looked up on every tick, so updates follow
                        // whichever layout is inflated now. If the id is not found, waiterText
                        // stays null and the tick is skipped.
                        Context context = getContext();
                        TextView waiterText = null;
                        String baseString = "";
                        if (layout == FIND_WAITER) {
                            waiterText = findViewById(R.id.text_waiting_find);
                            baseString = context.getString(R.string.text_waiting_for_finding);
                        } else if (layout == CONNECT_WAITER) {
                            waiterText = findViewById(R.id.text_waiting_connect);
                            baseString = context.getString(R.string.text_waiting_for_connect);
                        }

                        // The tick count modulo 4 sets the dot count. For example, tick 5 gives 1
                        // and one dot, and tick 7 gives 3 and three dots, so the pattern cycles
                        // every four seconds.
                        switch (aLong.intValue() % 4) {
                            case 0:
                                break;
                            case 1:
                                baseString += ".";
                                break;
                            case 2:
                                baseString += "..";
                                break;
                            default:
                                baseString += "...";
                                break;
                        }
                        if (waiterText != null) {
                            waiterText.setText(baseString);
                        }
                    }


                    // Errors and completion are ignored, so a stream that ends this way simply
                    // stops updating the text.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Restarts only when a ticker existed and was disposed, which is the state
     * onDetachedFromWindow leaves. After a rematch layout, show has nulled the field, so nothing
     * restarts.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waitingDisposable != null && waitingDisposable.isDisposed()) {
            startWaitingDots(waitingLayout);
        }
    }

    /**
     * Disposes without clearing the field, so onAttachedToWindow can tell a ticker was running.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (waitingDisposable != null) {
            waitingDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets the avatar only when the logged-in user has a non-empty picture URL, otherwise the
     * layout default stays. The Lottie animation is made visible and played with hardware
     * rendering.
     */
    private void showFindingAnimation() {
        UserBean userData = UserInfoUtils.getLoginUserBean();
        if (userData != null && !TextUtils.isEmpty(userData.getPicuser())) {
            V6ImageView avatarView = findViewById(R.id.img_user_avatar);
            avatarView.setImageURI(Uri.parse(userData.getPicuser()));
        }

        LottieAnimationView findingLottieView = findViewById(R.id.lottie_finding);
        findingLottieView.setVisibility(VISIBLE);
        findingLottieView.setRenderMode(RenderMode.HARDWARE);
        findingLottieView.playAnimation();
    }

    /**
     * The anchor block is hidden when no bean is given. An empty name or image URL leaves the
     * layout's own text or image.
     */
    private void bindAnchorView(@NonNull ClickCallBack callBack, @Nullable CallUserListBean callUserListBean) {
        findViewById(R.id.view_connected_anchor).setVisibility(callUserListBean == null ? GONE : VISIBLE);
        TextView anchorNameText = findViewById(R.id.text_anchor_name);
        V6ImageView anchorImageView = findViewById(R.id.img_anchor);
        if (callUserListBean != null) {
            String name = callUserListBean.getAlias();
            String imageUrl = callUserListBean.getPicuser();
            if (!TextUtils.isEmpty(name)) {
                anchorNameText.setText(name);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                anchorImageView.setImageURI(Uri.parse(imageUrl));
            }
        }
        Button reChatButton = findViewById(R.id.btn_re_chat);
        Button reFindButton = findViewById(R.id.img_btn_re_find);
        // show runs before the callback, so the view has already switched to the connecting layout
        // and removed these buttons when the host is told.
        reChatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(CONNECT_WAITER, null, null);
                callBack.doClick(CONNECT_WAITER);
            }
        });
        // Same order as the re-chat button, but it switches to the finding layout and reports
        // FIND_WAITER.
        reFindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(FIND_WAITER, null, null);
                callBack.doClick(FIND_WAITER);
            }
        });

    }

    /**
     * Receives the layout code that was switched to, either CONNECT_WAITER or FIND_WAITER.
     */
    public interface ClickCallBack {
        void doClick(int index);
    }
}
