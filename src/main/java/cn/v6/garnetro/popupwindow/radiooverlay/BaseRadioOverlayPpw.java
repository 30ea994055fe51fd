/*
 * Base class for short-lived overlay popups drawn over a room view, with its own idle and in-use
 * lifecycle. A caller must call init before show. init marks the popup in use, replaces the timer
 * container and decides mirroring; show records the parent's window position, sets the size from
 * the subclass and hands off to selfShow, and it throws if init was skipped. GIF playback goes
 * through initGifController, whose GifStateListener installs the shared LoopBackend and later
 * dismisses the popup or notifies the caller. resetAndDismiss cancels timers, runs selfReset and
 * drops GIF references before dismissing.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.disposables.CompositeDisposable;

/**
 * description:电台礼物、聊天输入框等叠加popupwindow
 */
public abstract class BaseRadioOverlayPpw<T> extends PopupWindow {
    protected Context mContext;
    protected DraweeController mGifController;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Set and reused by GifStateListener: the first GIF creates it with its own loop count, and
     * later GIFs only swap the backend it wraps.
     */
    LoopBackend loopBackend;
    /**
     * Filled by show with the parent's x and y in its window, so subclasses can position the
     * popup.
     */
    protected int[] mParentLocation;
    protected int mRoomType;
    protected boolean mIsMirror;
    /**
     * STATUS_IN_USE from init until the next dismiss, then STATUS_IDLE; isIdle and show read it.
     */
    private int status;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_IN_USE = 1;

    public static final int ROOM_TYPE_NORMAL = 0;
    public static final int ROOM_TYPE_PERSONAL = 1;
    public static final int ROOM_TYPE_DATE = 2;

    public static final int PPW_TYPE_CHAT = 0;
    public static final int PPW_TYPE_GAME = 1;
    public static final int PPW_TYPE_HEAD_EXPRESSION = 2;
    public static final int PPW_TYPE_PK_SMALL_WEAPON = 3;
    public static final int PPW_TYPE_PK_HALF_SCREEN_WIDTH = 4;
    public static final int PPW_TYPE_PK_MVP = 5;
    public static final int PPW_TYPE_PK_ATTACKED = 6;

    public BaseRadioOverlayPpw(Context context) {
        super(context);
        mContext = context;
        mParentLocation = new int[2];
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void dismiss() {
        // Every dismissal returns to idle, including those from GIF failure or timers. Disposables
        // and GIF references are released through resetAndDismiss; init() also disposes old timers.
        super.dismiss();
        status = STATUS_IDLE;
    }

    public void init(int ppwType, int roomType) {
        status = STATUS_IN_USE;
        mRoomType = roomType;
        // Disposing the previous container cancels any dismiss timers still pending from an
        // earlier show before a fresh container is created.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = new CompositeDisposable();

        // mIsMirror is cleared here and in releaseResources, then set to true for mirrored types.
        mIsMirror = false;
        // mRoomType is assigned first because subclasses may pick their mirror values by room
        // type. Example: in RadioChatPpw a date room yields 6 and 10, so init(6, ROOM_TYPE_DATE)
        // sets mIsMirror true while init(4, ROOM_TYPE_DATE) leaves it false.
        int[] mirrorPositions = mirrorPositions();
        for (int mirrorPosition : mirrorPositions) {
            if (ppwType == mirrorPosition) {
                mIsMirror = true;
                break;
            }
        }
        selfInit(ppwType);
    }

    /**
     * 初始化gif并配置播放次数
     *
     * @param loops    播放次数
     * @param listener 播放完毕监听
     */
    protected void initGifController(String gifUrl, int loops, @Nullable OnGifFinishedListener listener) {
        // Keeping the listener in a field lets releaseResources drop it. The caller must still
        // attach mGifController to a drawee view before anything loads.
        gifControllerListener = new GifStateListener(this, loops, listener);
        mGifController = Fresco.newDraweeControllerBuilder()
                .setUri(gifUrl)
                .setAutoPlayAnimations(true)
                .setControllerListener(gifControllerListener)
                .build();
    }

    public enum Location {
        LEFT, RIGHT
    }

    public boolean isIdle() {
        return status == STATUS_IDLE;
    }

    public interface OnGifFinishedListener {
        void onGifFinished();
    }

    /**
     * Delegates everything to the wrapped backend except getLoopCount. AnimatedDrawable2 reads
     * that count to decide how many loops to play before it stops and fires onAnimationStop.
     */
    public static class LoopBackend extends AnimationBackendDelegate<AnimationBackend> {
        private int loopCount;

        public LoopBackend(int loopCount, AnimationBackend animationBackend) {
            super(animationBackend);
            this.loopCount = loopCount;
        }


        @Override
        public int getLoopCount() {
            return loopCount;
        }
    }

    /**
     * 指定镜像左侧位置
     */
    protected abstract int[] mirrorPositions();

    /**
     * 各类重置
     */
    protected abstract void selfReset();

    /**
     * 初始化背景、镜像
     *
     * @param posInParent at popupwindow attached view
     */
    protected abstract void selfInit(int posInParent);

    /**
     * 弹窗主体
     *
     * @param parent
     * @param sendGiftBeen
     */
    protected abstract void selfShow(View parent, T sendGiftBeen);

    /**
     * 获取弹窗宽度
     *
     * @param parent
     * @return
     */
    protected abstract int generatePpwWidth(View parent);

    /**
     * 获取弹窗高度
     *
     * @param parent
     * @return
     */
    protected abstract int generatePpwHeight(View parent);

    protected void playLottieFromUrl(LottieAnimationView animationView, String resUrl) {
        // Clearing the old composition first blanks the view while the new file downloads.
        initLottieListeners(animationView);
        Drawable drawable = animationView.getDrawable();
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).clearComposition();
        }
        // Detaching the shared listeners from the previous task keeps a late result for an older
        // URL from replacing the new animation. On success the composition listener sets the
        // composition and starts playback; failures are only logged.
        if (lottieTask != null) {
            lottieTask.removeListener(compositionListener);
            lottieTask.removeFailureListener(failureListener);
        }
        lottieTask = LottieCompositionFactory.fromUrl(mContext, resUrl);
        lottieTask.addListener(compositionListener);
        lottieTask.addFailureListener(failureListener);
    }

    /**
     * Disposes timers and clears GIF references. Plain dismiss() leaves them in place until the
     * next init() disposes the old timers.
     */
    public void resetAndDismiss() {
        releaseResources();
        dismiss();
    }

    /**
     * 可用性检测
     *
     * @param parent
     * @param data
     */
    public void show(View parent, T data) {
        // Order matters: the parent location and size are stored before selfShow, which reads
        // mParentLocation and shows the popup.
        if (status == STATUS_IN_USE) {
            parent.getLocationInWindow(mParentLocation);
            //measure
            setWidth(generatePpwWidth(parent));
            setHeight(generatePpwHeight(parent));

            selfShow(parent, data);
        } else {
            throw new IllegalStateException("should init first!");
        }
    }

    /**
     * 重置展示内容
     * <p>
     * 重置DraweeController
     */
    private void releaseResources() {
        // Nulling the container lets the timer code in GifAnimationEndListener and
        // RadioGamePpw.showResult detect the release and skip scheduling.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

        mIsMirror = false;
        // Subclass cleanup runs before the GIF references are cleared, so it can still reach the
        // current animation through its own views.
        selfReset();

        //去除对fresco的引用
        gifControllerListener = null;
        mGifController = null;
    }

    private LottieTask<LottieComposition> lottieTask;
    private LottieListener<Throwable> failureListener;
    private LottieListener<LottieComposition> compositionListener;

    /**
     * Both listeners are created once and reused for every task, so playLottieFromUrl can remove
     * them from an old task by identity.
     */
    private void initLottieListeners(LottieAnimationView animationView) {
        if (failureListener == null) {
            failureListener = new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                    LogUtils.e("BaseRadioOverlayPpw", throwable.getMessage());
                }
            };
        }
        if (compositionListener == null) {
            compositionListener = new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    if (animationView != null) {
                        animationView.setComposition(composition);
                        animationView.playAnimation();
                    }
                }
            };
        }
    }

    private ControllerListener<ImageInfo> gifControllerListener;

    /**
     * Creates an overlay popup for a ppw type; the factories shown return null for the types they
     * do not handle.
     */
    public static abstract class Factory {
        public abstract BaseRadioOverlayPpw createOverlayPpw(Context context, int ppwType);
    }
}
