/*
 * Shows a room background decoration sent by the server, either as a looping Lottie animation
 * loaded from a ".zip" URL or as a plain image, in views inflated from a ViewStub on first use.
 * Two flags decide visibility: serverVisibility records whether server data is active,
 * localVisibility records what the screen allows, and the views show only when both are
 * View.VISIBLE. The Lottie listener resets serverVisibility to GONE whenever the animation ends or
 * is cancelled, so code that cancels and then shows something must set the flag again afterwards.
 * pauseBgAnimation and resumeBgAnimation pair up through isPaused.
 */
package cn.v6.garnetro.widgets;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDKVersionChecker;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieCompositionFactory;
import com.common.base.image.V6ImageView;
import com.v6.room.bean.RoomDressUpBean;
import com.v6.room.util.RoomTypeUitl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoomDressUpView {

    public static final String TAG = "1734---RoomDressUpView";

    // 动画图片显示与隐藏状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackGroundVisibility {
    }

    /**
     * 本地动画图片显示与隐藏状态
     */
    @BackGroundVisibility
    private int localVisibility = View.VISIBLE;

    /**
     * 服务端动画图片显示与隐藏状态
     */
    @BackGroundVisibility
    private int serverVisibility = View.GONE;

    /**
     * 暂停动画标志
     */
    private boolean isPaused = false;

    /**
     * View中展示的是否是Lottie动画
     */
    private boolean isLottieBackground = false;

    /**
     * Null, like imageBackground, until the first server data with a URL triggers inflation.
     */
    private LottieAnimationView lottieBackground;

    private V6ImageView imageBackground;

    private ViewStub viewStub;

    /**
     * Last accepted server data; setVisibilityByServer ignores a bean equal to it, and
     * hideBackground clears it so the same data can be shown again.
     */
    private RoomDressUpBean dressUpBean;

    public RoomDressUpView(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    private void initAnimationListener() {
        if (lottieBackground == null) {
            return;
        }
        lottieBackground.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.e(TAG, "onAnimationStart---");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The repeat count is Integer.MAX_VALUE, so this mostly runs after a cancel;
                // either way the background counts as hidden by the server from then on.
                lottieBackground.setVisibility(View.GONE);
                serverVisibility = View.GONE;
                LogUtils.e(TAG, "onAnimationEnd---");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lottieBackground.setVisibility(View.GONE);
                serverVisibility = View.GONE;
                LogUtils.e(TAG, "onAnimationCancel---");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void inflateViews() {
        if (viewStub == null) {
            return;
        }
        // A ViewStub can be inflated only once, so either view being set means inflation is done.
        if (lottieBackground != null || imageBackground != null) {
            return;
        }
        View rootView = viewStub.inflate();
        lottieBackground = rootView.findViewById(R.id.lottie_room_dress_up_background);
        imageBackground = rootView.findViewById(R.id.siv_room_dress_up_background);
        initAnimationListener();
        LogUtils.e(TAG, "RoomDressUpView---初始化");
    }

    public void destroy() {
        LogUtils.e(TAG, "destroy()---");
        cancelBgAnimation();
    }

    /**
     * 隐藏背景
     */
    public void hideBackground() {
        LogUtils.e(TAG, "hideBackground()----");
        serverVisibility = View.GONE;
        // With no current bean, setHideByServer returns early until new data arrives.
        dressUpBean = null;
        cancelBgAnimation();

        if (lottieBackground != null && lottieBackground.getVisibility() == View.VISIBLE) {
            lottieBackground.setImageBitmap(null);
            lottieBackground.setVisibility(View.GONE);
        }

        if (imageBackground != null && imageBackground.getVisibility() == View.VISIBLE) {
            imageBackground.setImageBitmap(null);
            imageBackground.setVisibility(View.GONE);
        }
    }

    /**
     * 暂停动画
     */
    public void pauseBgAnimation() {
        if (lottieBackground != null && lottieBackground.isAnimating()) {
            // isPaused is set only when something was animating, so resume does nothing after a
            // pause that found the animation stopped.
            lottieBackground.pauseAnimation();
            isPaused = true;
        }
    }

    /**
     * 继续播放动画
     */
    public void resumeBgAnimation() {
        if (lottieBackground != null && isPaused) {
            lottieBackground.resumeAnimation();
            isPaused = false;
        }
    }

    /**
     * 服务端设置背景隐藏
     */
    public void setHideByServer(@NonNull String type) {
        if (dressUpBean == null) {
            return;
        }

        // Hides only when the request names the type now shown and it is on screen; other types
        // are ignored.
        if (type.equals(dressUpBean.getType()) && serverVisibility == View.VISIBLE) {
            LogUtils.e(TAG, "setHideByServer()---"
                    + " type : " + type + " mServerVisibility : " + serverVisibility + "   mRoomDressUpBean: " + dressUpBean.toString());
            hideBackground();
        }
    }

    /**
     * 本地设置背景显示与隐藏
     */
    public void setVisibilityByLocal(@BackGroundVisibility int localVisibility) {
        LogUtils.e(TAG, "setVisibilityByLocal()---");
        // Example: server VISIBLE and local GONE hides both views. The new local value is stored
        // afterwards, so later server data follows it.
        boolean isNeedShow = (serverVisibility == View.VISIBLE && localVisibility == View.VISIBLE);
        if (isNeedShow) {
            setViewVisibility(lottieBackground, View.VISIBLE);
            setViewVisibility(imageBackground, View.VISIBLE);
        } else {
            setViewVisibility(lottieBackground, View.GONE);
            setViewVisibility(imageBackground, View.GONE);
        }
        this.localVisibility = localVisibility;
    }

    /**
     * 根据服务端数据中的地址格式选择播放Lottie动画或直接展示图片
     */
    public void setVisibilityByServer(@NonNull RoomDressUpBean roomDressUpBean) {
        LogUtils.e(TAG, "setVisibilityByServer()----roomDressUpBean : " + roomDressUpBean.toString() + " mServerVisibility :  " + serverVisibility);

        // Returns before inflation, so in mobile landscape full screen the views may stay
        // uninflated.
        if (RoomTypeUitl.isLandScapeFullScreenOfMobile()) {
            // 手机横屏全屏时不展示
            return;
        }

        if (TextUtils.isEmpty(roomDressUpBean.getUrl())) {
            return;
        }

        inflateViews();

        // 相同数据不重复处理
        if (roomDressUpBean.equals(this.dressUpBean)) {
            return;
        }

        // The bean is stored before the Lottie checks below, so if those return early, the same
        // bean arriving again is still ignored.
        this.dressUpBean = roomDressUpBean;
        String url = roomDressUpBean.getUrl();
        if (url.endsWith(".zip")) {
            // 展示Lottie动画
            if (lottieBackground == null) {
                return;
            }
            if(SDKVersionChecker.isLottieDisabled()) {
                return;
            }
            setViewVisibility(imageBackground, View.GONE);
            setViewVisibility(lottieBackground, localVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
            // Set before the asynchronous load, so the result is applied only if no image has
            // replaced the animation in the meantime.
            isLottieBackground = true;
            loadLottieUrl(url);
            serverVisibility = View.VISIBLE;
        } else {
            // 展示图片
            if (imageBackground == null) {
                return;
            }
            // Cancelling runs the listener, which sets serverVisibility to GONE. The assignment at
            // the end of this branch sets it back to VISIBLE, so it must stay after the cancel.
            cancelBgAnimation();
            isPaused = false;
            setViewVisibility(lottieBackground, View.GONE);
            setViewVisibility(imageBackground, localVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
            isLottieBackground = false;
            imageBackground.setImageURI(url);
            serverVisibility = View.VISIBLE;
        }
    }

    /**
     * 设置View可见性
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


    private void loadLottieUrl(String url) {
        // Loads the composition asynchronously from the network. The listener runs later and loops
        // it with an Integer.MAX_VALUE repeat count, but only if isLottieBackground is still true.
        LottieCompositionFactory.fromUrl(ContextHolder.getContext(), url)
                .addListener(composition -> {
                    LogUtils.e(TAG, "onResult()---LottieComposition");
                    if (isLottieBackground && composition != null) {
                        lottieBackground.setRenderMode(RenderMode.HARDWARE);
                        lottieBackground.setComposition(composition);
                        lottieBackground.setRepeatCount(Integer.MAX_VALUE);
                        lottieBackground.playAnimation();
                    }
                });
    }

    /**
     * 取消动画
     */
    private void cancelBgAnimation() {
        // Cancels only while isAnimating reports true; otherwise the listener is not triggered.
        if (lottieBackground != null && lottieBackground.isAnimating()) {
            LogUtils.e(TAG, "cancelAnimation()----");
            lottieBackground.cancelAnimation();
        }
    }

}
