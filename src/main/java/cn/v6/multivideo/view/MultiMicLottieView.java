/*
 * Plays gift Lottie animations one at a time from a queue on a mic seat. addGiftQuene enqueues a
 * gift and starts it only if the queue's run flag is clear. The end callback clears the flag and,
 * while the user is on mic, starts the next gift. When an animation ends and nothing is left, a
 * sibling sticker view is shown. A Fragment registered through setLifecycleOwner triggers cleanup
 * of the queue and callback on ON_DESTROY.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.R;
import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.processor.DynamicGIftQuene;
import cn.v6.giftanim.view.WrapLottieView;
import cn.v6.garnetro.v6library.bean.Gift;

public class MultiMicLottieView extends WrapLottieView implements LifecycleObserver {

    private DynamicGIftQuene giftQueue = new DynamicGIftQuene();
    private GiftAnimCallBack giftCallback;
    private Fragment ownerFragment;
    /**
     * Set from outside through setIsOnMic; it only decides whether a finished animation pulls the
     * next queued gift.
     */
    private boolean isOnMic = false;

    public MultiMicLottieView(Context context) {
        this(context, null);
    }

    public MultiMicLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiMicLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Whatever its name says, this installs the end callback that chains queued animations.
        isLottieViewMissing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int followWidth = MeasureSpec.getSize(widthMeasureSpec);
        int followHeight = followWidth;//等高

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(followWidth, MeasureSpec.EXACTLY));

        setMeasuredDimension(followWidth, followHeight);
    }

    private void isLottieViewMissing() {
        giftCallback = new GiftAnimCallBack() {
            @Override
            public void onAnimDynamicStart(String url) {

            }

            @Override
            public void onAnimDynamicEnd(String url) {

                if (giftQueue != null) {
                    // The flag must be cleared before showNextGift, because that method returns at
                    // once while the flag is set.
                    giftQueue.notifyIsAnimRun(false);

                    if (isOnMic) {//在麦上才判断有没有下一个礼物
                        showNextGift(false);
                    }
                }
            }
        };
        setGiftCallback(giftCallback);
    }

    public void addGiftQuene(Gift gift) {
        giftQueue.proccedGift(gift);
        // Passing true means an empty queue here leaves iv_stick alone. If an animation is
        // running, the new gift simply waits in the queue.
        showNextGift(true);
    }

    /**
     * 当前是否有礼物动画正在执行
     */
    public boolean isAnimRuning() {
        return giftQueue != null && giftQueue.isAnimRuning();
    }


    /**
     * 清空队列
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestory() {
        if (ownerFragment != null) {
            ownerFragment.getLifecycle().removeObserver(this);
        }
        clearAnimation();
        if (giftQueue != null) {
            giftQueue.clean();
        }
        giftCallback = null;
    }


    /**
     * The parameter is true when called from enqueue and false when called from an animation end.
     */
    private synchronized void showNextGift(boolean isNotAnimIsRun) {

        if (giftQueue.isAnimRuning()) {
            return;
        }
        GiftDynamicBean giftDynamicBean = giftQueue.poll();
        if (giftDynamicBean != null) {
            Gift gift = giftDynamicBean.getGift();
            // The Lottie URL is taken from the gift's mobile path before it is handed to the
            // player.
            gift.setLottieUrl(gift.getMobilenewpath());
            addGift(gift);
            // The flag is raised only after a gift is actually started, which blocks later calls
            // until onAnimDynamicEnd clears it.
            giftQueue.notifyIsAnimRun(true);
        } else {
            // Reached only when the queue is drained right after an animation ends; the sticker is
            // then looked up in the parent view and shown.
            if (!isNotAnimIsRun && getParent() != null && getParent() instanceof View) {
                View ivStick = ((View) getParent()).findViewById(R.id.iv_stick);
                if (ivStick != null) {
                    ivStick.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Drops pending gifts and stops the view animation; the on-mic state is changed separately
     * through setIsOnMic.
     */
    public void onLeaveMic() {
        if (giftQueue != null) {
            giftQueue.clean();
        }
        clearAnimation();
    }


    public void setLifecycleOwner(Fragment fragment) {
        this.ownerFragment = fragment;
        if (ownerFragment != null) {
            // Registers this view so onActivityDestory runs on the fragment's ON_DESTROY.
            ownerFragment.getLifecycle().addObserver(this);
        }
    }

    public void setIsOnMic(boolean mIsOnMic) {
        this.isOnMic = mIsOnMic;
    }
}
